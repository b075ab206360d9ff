/*
 * Connects a selection row's check box and name text to the holder's fields and routes a tap on
 * the check box to the holder's onClick through a debouncing listener. The check box view is also
 * kept here so unbind can detach that listener after nulling the fields; unbind throws if
 * repeated.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

public class SelectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectionListAdapter.ViewHolder target;

  private View selectListView;

  public SelectionListAdapter$ViewHolder_ViewBinding(final SelectionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cbSelectList, "field 'cbSelectionList' and method 'onClick'");
    target.cbSelectionList = Utils.castView(view, R.id.cbSelectList, "field 'cbSelectionList'", CheckBox.class);
    selectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The holder's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.tvListName = Utils.findRequiredViewAsType(source, R.id.tvListName, "field 'tvListName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectionList = null;
    target.tvListName = null;

    selectListView.setOnClickListener(null);
    selectListView = null;
  }
}
