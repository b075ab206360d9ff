/*
 * Binds the shared toolbar and menu views of BaseFragment, and subclass bindings call it first.
 * Every lookup is optional, so a missing id leaves its field null. As the root binding, unbind
 * clears only these fields and calls no parent.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing view instead of failing, which is why
    // BaseFragment null-checks these fields.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.flCheckout = Utils.findOptionalViewAsType(source, R.id.flCheckout, "field 'flCheckout'", FrameLayout.class);
    target.ivMenuCheckOut = Utils.findOptionalViewAsType(source, R.id.ivMenuCheckOut, "field 'ivMenuCheckOut'", ImageView.class);
    target.ivMenuNotification = Utils.findOptionalViewAsType(source, R.id.ivMenuNotification, "field 'ivMenuNotification'", ImageView.class);
    target.tvMenuCheckOutBadge = Utils.findOptionalViewAsType(source, R.id.tvMenuCheckOutBadge, "field 'tvMenuCheckOutBadge'", TextView.class);
    target.ivMenuShare = Utils.findOptionalViewAsType(source, R.id.ivMenuShare, "field 'ivMenuShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.flCheckout = null;
    target.ivMenuCheckOut = null;
    target.ivMenuNotification = null;
    target.tvMenuCheckOutBadge = null;
    target.ivMenuShare = null;
  }
}
