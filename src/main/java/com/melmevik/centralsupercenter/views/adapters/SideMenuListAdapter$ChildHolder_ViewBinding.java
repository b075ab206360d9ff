/*
 * Binds and unbinds the child row holder of SideMenuListAdapter: the constructor finds the
 * tvItemName view in the given row and stores it in tvChildName, and unbind clears that field.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

public class SideMenuListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private SideMenuListAdapter.ChildHolder target;

  public SideMenuListAdapter$ChildHolder_ViewBinding(SideMenuListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvChildName'", TextView.class);
  }

  @Override
  public void unbind() {
    SideMenuListAdapter.ChildHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChildName = null;
  }
}
