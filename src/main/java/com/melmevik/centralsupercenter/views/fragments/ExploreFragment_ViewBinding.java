/*
 * Connects the inflated layout to ExploreFragment's annotated fields and its click handler. The
 * constructor looks up each required view by id, casts it and assigns it to the target, then
 * attaches debounced click listeners to the search label and the upload button, both calling
 * target.onClick(v). unbind reverses this: it nulls every field, removes both listeners and can
 * succeed only once. The superclass binds its own views first and releases them last.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class ExploreFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Nulled in unbind; a null here marks the binding as already released.
   */
  private ExploreFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewTvSearch;

  private View viewFabUploadPhoto;

  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // tvSearch is both a field and a click source, so it is found as a plain View and then cast;
    // the description strings name the field and method in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    // Debounced, so a rapid second tap does not start the same navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFeatured = Utils.findRequiredViewAsType(source, R.id.tvFeatured, "field 'tvFeatured'", TextView.class);
    target.tvMostViewed = Utils.findRequiredViewAsType(source, R.id.tvMostViewed, "field 'tvMostViewed'", TextView.class);
    target.tvRecentViewed = Utils.findRequiredViewAsType(source, R.id.tvRecentlyViewed, "field 'tvRecentViewed'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.rvFeatured = Utils.findRequiredViewAsType(source, R.id.rvFeatured, "field 'rvFeatured'", RecyclerView.class);
    target.rvMostViewed = Utils.findRequiredViewAsType(source, R.id.rvMostViewed, "field 'rvMostViewed'", RecyclerView.class);
    target.rvRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.rvRecentlyViewed, "field 'rvRecentlyViewed'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The upload button is only a click source, so no field is stored on the target.
    view = Utils.findRequiredView(source, R.id.fabUploadPhoto, "method 'onClick'");
    viewFabUploadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvSearch = null;
    target.tvFeatured = null;
    target.tvMostViewed = null;
    target.tvRecentViewed = null;
    target.tvNoData = null;
    target.rvFeatured = null;
    target.rvMostViewed = null;
    target.rvRecentlyViewed = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops the views' references to the fragment.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewFabUploadPhoto.setOnClickListener(null);
    viewFabUploadPhoto = null;

    // The base views are released after this class's own.
    super.unbind();
  }
}
