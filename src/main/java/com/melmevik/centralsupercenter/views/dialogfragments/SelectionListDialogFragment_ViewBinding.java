/*
 * Binds the refresh layout, list and empty-state text of SelectionListDialogFragment and routes
 * taps on the add view to onClick. unbind undoes this before the base binding clears the shared
 * toolbar and title.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectionListDialogFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private SelectionListDialogFragment target;

  private View tvAddView;

  public SelectionListDialogFragment_ViewBinding(final SelectionListDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    View view;
    // tvAdd has no field, only a click handler, so the view is kept here just to remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    tvAddView = view;
    // Debouncing drops taps that arrive before the first is handled, so the ids are sent and the
    // dialog dismissed once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectionListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvNoData = null;

    // Without this the add view would keep a reference to the fragment after unbinding.
    tvAddView.setOnClickListener(null);
    tvAddView = null;

    super.unbind();
  }
}
