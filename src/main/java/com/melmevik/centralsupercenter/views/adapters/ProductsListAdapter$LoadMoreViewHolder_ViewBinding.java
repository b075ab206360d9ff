/*
 * Connects the load-more footer's text and progress bar to the holder's fields when the footer is
 * created, and nulls them again on unbind, which throws if called a second time on the same
 * instance.
 */
package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melmevik.centralsupercenter.R;

public class ProductsListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ProductsListAdapter.LoadMoreViewHolder target;

  public ProductsListAdapter$LoadMoreViewHolder_ViewBinding(
      ProductsListAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.tvNoMoreData = Utils.findRequiredViewAsType(source, R.id.tvNoMoreData, "field 'tvNoMoreData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductsListAdapter.LoadMoreViewHolder target = this.target;
    // Clearing target first makes any later unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoMoreData = null;
    target.progressBar = null;
  }
}
