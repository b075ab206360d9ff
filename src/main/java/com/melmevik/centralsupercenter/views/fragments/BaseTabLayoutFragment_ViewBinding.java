/*
 * Finds the tab row and the pager in the fragment's root view and assigns them to its fields, on
 * top of the parent class's bindings. unbind clears both fields and then releases the parent
 * bindings.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import com.google.android.material.tabs.TabLayout;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.NonSwipeableViewPager;

import butterknife.internal.Utils;

public class BaseTabLayoutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseTabLayoutFragment target;

  @UiThread
  public BaseTabLayoutFragment_ViewBinding(BaseTabLayoutFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabLayoutFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
