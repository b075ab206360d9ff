/*
 * Connects the add-list button of MyListFragment after the base recycler binding has bound its own
 * views. The button's debounced clicks go to the fragment's no-argument onClick. unbind clears the
 * field and the listener, then calls the base unbind.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyListFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private MyListFragment target;

  private View viewAddList;

  public MyListFragment_ViewBinding(final MyListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabAddList, "field 'fabAddList' and method 'onClick'");
    target.fabAddList = Utils.castView(view, R.id.fabAddList, "field 'fabAddList'", FloatingActionButton.class);
    viewAddList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClick takes no view argument, because this button is the only one routed to it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyListFragment target = this.target;
    // A second unbind throws here; the base unbind runs only after this class has cleared its own
    // field and listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabAddList = null;

    viewAddList.setOnClickListener(null);
    viewAddList = null;

    super.unbind();
  }
}
