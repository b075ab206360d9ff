/*
 * Binds the pager and page indicator of ImagePreviewDialogFragment in addition to the shared
 * toolbar and title. unbind nulls them before the base binding clears the rest. No click handlers
 * are attached.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.Utils;

public class ImagePreviewDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ImagePreviewDialogFragment target;

  public ImagePreviewDialogFragment_ViewBinding(ImagePreviewDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout missing either id fails when the view is bound.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circlePagerIndicator = Utils.findRequiredViewAsType(source, R.id.circlePagerIndicator, "field 'circlePagerIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ImagePreviewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circlePagerIndicator = null;

    super.unbind();
  }
}
