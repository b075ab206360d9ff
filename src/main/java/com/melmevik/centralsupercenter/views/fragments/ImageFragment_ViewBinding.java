/*
 * Binds ImageFragment's zoomable image view when constructed and clears it on unbind, which throws
 * if it is called twice.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.frescozoomabledraweeview.zoomable.ZoomableDraweeView;

public class ImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no zdvImage view or if that view is another type.
    target.zdvImage = Utils.findRequiredViewAsType(source, R.id.zdvImage, "field 'zdvImage'", ZoomableDraweeView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zdvImage = null;

    super.unbind();
  }
}
