/*
 * Displays one image full screen in a zoomable Fresco view. newInstance stores the path under
 * "image", and initViews reads it back and loads either a URL or an existing local file. Missing
 * arguments or a file that does not exist leave the view empty.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;
import app.presenter.BasePresenter;

import java.io.File;

public class ImageFragment extends BaseFragment {

    @BindView(R.id.zdvImage)
    ZoomableDraweeView zdvImage;

    public static ImageFragment newInstance(String path) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image;
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter, because this screen loads nothing besides the image.
        return null;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            String imagePath = getArguments().getString("image");
            if (imagePath == null) {
                // Null is replaced so the contains check below cannot throw.
                imagePath = "";
            }
            Uri uri;
            // Remote images are loaded by URL, anything else is treated as a local file
            if (imagePath.contains("http")) {
                // Any path containing "http" anywhere in it takes this branch.
                uri = Uri.parse(CommonUtils.getResizedImageUrl(imagePath, 0, 0));
            } else {
                File file = new File(imagePath);
                if (!file.exists()) {
                    // Returns without loading, so the view stays empty.
                    return;
                }
                uri = CommonUtils.getFileUri(file);
            }
            loadImage(uri);
        }
    }


    private void loadImage(Uri uri) {
        if (uri != null) {
            // Lets ancestor views intercept touches even while the image is zoomed in.
            zdvImage.setAllowTouchInterceptionWhileZoomed(true);
            // A new controller is built on each call and replaces whatever the view showed before.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            zdvImage.setController(controller);
        }
    }
}
