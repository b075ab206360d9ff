/*
 * Pages through a list of image URLs, inflating one image view per page and loading into it the
 * URL that CommonUtils.getResizedImageUrl builds from the entry and a target width and height.
 * Tapping a page opens a preview dialog over the whole list at that page. instantiateItem adds the
 * view to the container and returns the view itself as the page key, which isViewFromObject
 * compares and destroyItem removes.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.dialogfragments.ImagePreviewDialogFragment;

import java.util.List;

import app.ui.ScreenSizeHelper;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;
    private LayoutInflater inflater;
    private int imageWidth, imageHeight;

    public ImagePagerAdapter(Context context, List<String> images) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Width is the full screen width and height a fixed dimension resource; both are computed
        // once here and reused for every page's URL.
        this.imageWidth = new ScreenSizeHelper(this.context).getScreenWidth();
        this.imageHeight = (int) this.context.getResources().getDimension(R.dimen.product_detail_image_height);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView)
                this.inflater.inflate(R.layout.images_product_details_layout, container, false);
        simpleDraweeView.setImageURI(CommonUtils.getResizedImageUrl(this.images.get(position), this.imageWidth, this.imageHeight));
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the context to Activity, so this adapter must be built with an Activity
                // context; the dialog gets the whole list plus this page's position.
                ImagePreviewDialogFragment.newInstance(images, position)
                        .show(((Activity) context)
                                .getFragmentManager(), context.getString(R.string.dialog));
            }
        });
        container.addView(simpleDraweeView, 0);
        return simpleDraweeView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so the view and the key are the same object.
        return view.equals(object);
    }
}
