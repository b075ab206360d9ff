/*
 * Binds the search field, result list and no-data text into SearchProductsFragment after the base
 * binding runs, and nulls them again in unbind before calling the base class.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.R;

import butterknife.internal.Utils;

public class SearchProductsFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private SearchProductsFragment target;

  public SearchProductsFragment_ViewBinding(SearchProductsFragment target,
      View source) {
    super(target, source);
    this.target = target;

    //noinspection ResourceType
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    //noinspection ResourceType
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    //noinspection ResourceType
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchProductsFragment target = this.target;
    // The field is cleared before the work, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.tvNoData = null;

    super.unbind();
  }
}
