/*
 * Fills the load-more row holder's no-more-data label and progress bar from the source view by id,
 * and clears both in unbind. This row has no click handling, so no view is kept for a listener.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class OrderHistoryAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private OrderHistoryAdapter.LoadMoreViewHolder target;

  public OrderHistoryAdapter$LoadMoreViewHolder_ViewBinding(
      OrderHistoryAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tvNoMoreData, "field 'tvNoMoreData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderHistoryAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoMoreData = null;
    target.progressBar = null;
  }
}
