/*
 * Binds ImagePreviewFragment's zoomable image field and wires the continue button to the
 * fragment's no-argument onClick through a debounced listener. unbind clears the target first, so
 * a second call throws, then nulls the image field, removes the button's listener and lets the
 * superclass release its own views.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;

public class ImagePreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImagePreviewFragment target;

  private View viewBtnContinue;

  public ImagePreviewFragment_ViewBinding(final ImagePreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.zdvImage = Utils.findRequiredViewAsType(source, R.id.zdvImage, "field 'zdvImage'", ZoomableDraweeView.class);
    // The button has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClick'");
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zdvImage = null;

    // Removing the listener drops the button's reference to the fragment.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;

    super.unbind();
  }
}
