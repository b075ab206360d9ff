package com.melmevik.centralsupercenter.views.adapters;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

/**
 * Wires a SubCategoryViewHolder to its item view: the constructor finds the card, name text and
 * image views by id, casts them into the holder's fields and attaches a click listener on the card
 * that calls the holder's onClick. unbind reverses this by nulling the fields and removing the
 * listener, and may run only once.
 */
public class SubCategoriesListAdapter$SubCategoryViewHolder_ViewBinding implements Unbinder {
  private SubCategoriesListAdapter.SubCategoryViewHolder target;

  private View clickableView;

  public SubCategoriesListAdapter$SubCategoryViewHolder_ViewBinding(SubCategoriesListAdapter.SubCategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cardViewParent, "field 'cardViewParent' and method 'onClick'");
    target.cardViewParent = Utils.castView(view, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    // Kept so unbind can detach the click listener from the same view.
    clickableView = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession before
    // passing one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvSubCategoryName = Utils.findRequiredViewAsType(source, R.id.tvSubCategoryName, "field 'tvSubCategoryName'", TextView.class);
    target.sdvSubCategoryImage = Utils.findRequiredViewAsType(source, R.id.sdvSubCategoryImage, "field 'sdvSubCategoryImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SubCategoriesListAdapter.SubCategoryViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewParent = null;
    target.tvSubCategoryName = null;
    target.sdvSubCategoryImage = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
