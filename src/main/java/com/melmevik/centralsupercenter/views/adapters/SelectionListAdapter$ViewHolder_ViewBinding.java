package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

/**
 * Ties the checkbox click to the holder's onClick, which takes no view argument.
 */
public class SelectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectionListAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the listener.
   */
  private View selectListView;

  public SelectionListAdapter$ViewHolder_ViewBinding(final SelectionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = e1.c_2.c(source, R.id.cbSelectList, "field 'cbSelectionList' and method 'onClick'");
    target.cbSelectionList = e1.c_2.a(view, R.id.cbSelectList, "field 'cbSelectionList'", CheckBox.class);
    selectListView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick();
      }
    });
    target.tvListName = e1.c_2.d(source, R.id.tvListName, "field 'tvListName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectionList = null;
    target.tvListName = null;

    selectListView.setOnClickListener(null);
    selectListView = null;
  }
}
