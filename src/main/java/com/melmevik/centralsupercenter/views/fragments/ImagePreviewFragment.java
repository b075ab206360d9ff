/*
 * Shows a locally picked image and lets the user continue with it to checkout. newInstance stores
 * the path, initViews reads it into imagePath and loads the file only if it exists on disk, and
 * the continue button passes the same path to CheckoutAddressFragment. Unlike ImageFragment, there
 * is no URL branch.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;
import app.presenter.BasePresenter;

import java.io.File;

public class ImagePreviewFragment extends BaseFragment {

    @BindView(R.id.zdvImage)
    ZoomableDraweeView zdvImage;

    /**
     * Set in initViews and read by onClick, so the button uses the path that was shown.
     */
    private String imagePath = "";

    public static ImagePreviewFragment newInstance(String imagePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image", imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image_preview;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            // Defaults to "" when the key is absent; imagePath keeps the value even when the file
            // does not exist, so continue still proceeds with it.
            imagePath = getArguments().getString("image", "");
            File file = new File(imagePath);
            if (file.exists()) {
                Uri uri = CommonUtils.getFileUri(file);
                loadImage(uri);
            }
        }
    }

    private void loadImage(Uri uri) {
        if (uri != null) {
            zdvImage.setAllowTouchInterceptionWhileZoomed(true);
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            zdvImage.setController(controller);
        }
    }

    @OnClick(R.id.btnContinue)
    public void onClick() {
        // With no path (no arguments or no "image" key), continue does nothing.
        if (imagePath != null && !imagePath.isEmpty()) {
            // Checkout is added on top of this screen, so the preview stays on the back stack.
            CommonUtils.addFragment(getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out, CheckoutAddressFragment.newInstance(imagePath), null, R.id.flFragmentContainer);
        }
    }
}
