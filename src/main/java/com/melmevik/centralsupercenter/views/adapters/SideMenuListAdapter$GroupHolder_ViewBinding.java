/*
 * Binds and unbinds the group row holder of SideMenuListAdapter: the constructor finds the
 * tvGroupTitle view in the given row and stores it in tvGroupTitle, and unbind clears that field.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

public class SideMenuListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private SideMenuListAdapter.GroupHolder target;

  public SideMenuListAdapter$GroupHolder_ViewBinding(SideMenuListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SideMenuListAdapter.GroupHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupTitle = null;
  }
}
