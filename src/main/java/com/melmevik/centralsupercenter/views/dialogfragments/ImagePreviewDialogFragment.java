/*
 * Shows a full-screen, swipeable pager over a list of image strings. It opens at a chosen image
 * and shows a page indicator when there is more than one image.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.adapters.ImageFragmentPagerAdapter;
import com.melmevik.centralsupercenter.views.utils.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDialogFragment extends BaseDialogFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circlePagerIndicator)
    CirclePageIndicator circlePagerIndicator;

    /**
     * images is cast to ArrayList to go into the arguments, so it must be an ArrayList.
     * imagePosition is the index of the first image shown.
     */
    public static ImagePreviewDialogFragment newInstance(List<String> images, int imagePosition) {
        ImagePreviewDialogFragment dialog = new ImagePreviewDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("imagesList", (ArrayList<String>) images);
        args.putInt("imagePosition", imagePosition);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialogfragment_image_preview;
    }

    @Override
    public void setupViews() {
        if (getArguments() != null) {
            List<String> imagesList = getArguments().getStringArrayList("imagesList");
            if (imagesList != null) {
                // The pages are fragments nested in this dialog, so the child fragment manager
                // owns them.
                viewPager.setAdapter(new ImageFragmentPagerAdapter(getChildFragmentManager(), imagesList));
                // With a single image the indicator is hidden and the pager stays on its only
                // page, so imagePosition is not read.
                if (1 == imagesList.size()) {
                    circlePagerIndicator.setVisibility(View.GONE);
                } else {
                    circlePagerIndicator.setVisibility(View.VISIBLE);
                    circlePagerIndicator.setViewPager(viewPager);
                    // For example, three images and position 2 open on the third image; a missing
                    // position falls back to the first.
                    viewPager.setCurrentItem(getArguments().getInt("imagePosition", 0));
                }
            }
        }
    }
}
