/*
 * Wires ListProductsFragment's two navigation buttons to its onClick(View) through debounced
 * listeners, while the superclass binds the grid and the other base views. unbind clears the
 * target so a second call throws, detaches both listeners and then lets the superclass release its
 * views.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;

public class ListProductsFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private ListProductsFragment target;

  private View viewBtSeeSaleProducts;

  private View viewFabAddProducts;

  public ListProductsFragment_ViewBinding(final ListProductsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Neither button has a field; they are looked up only so listeners can be attached.
    view = Utils.findRequiredView(source, R.id.btSeeSaleProducts, "method 'onClick'");
    viewBtSeeSaleProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabAddProducts, "method 'onClick'");
    viewFabAddProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the buttons' references to the fragment.
    viewBtSeeSaleProducts.setOnClickListener(null);
    viewBtSeeSaleProducts = null;
    viewFabAddProducts.setOnClickListener(null);
    viewFabAddProducts = null;

    super.unbind();
  }
}
