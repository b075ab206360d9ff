package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

/**
 * Binds the card, name and image views of a holder, and routes clicks on the card to onClick.
 */
public class SubCategoriesListAdapter$SubCategoryViewHolder_ViewBinding implements Unbinder {
  private SubCategoriesListAdapter.SubCategoryViewHolder target;

  private View clickableView;

  public SubCategoriesListAdapter$SubCategoryViewHolder_ViewBinding(SubCategoriesListAdapter.SubCategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = e1.c_2.c(source, R.id.cardViewParent, "field 'cardViewParent' and method 'onClick'");
    target.cardViewParent = e1.c_2.a(view, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    // The card is kept so unbind can remove its click listener. Otherwise the listener would still
    // call onClick on a holder whose fields are null.
    clickableView = view;
    view.setOnClickListener(new e1.b_2() {
      @Override
      public void b(View v) {
        target.onClick();
      }
    });
    target.tvSubCategoryName = e1.c_2.d(source, R.id.tvSubCategoryName, "field 'tvSubCategoryName'", TextView.class);
    target.sdvSubCategoryImage = e1.c_2.d(source, R.id.sdvSubCategoryImage, "field 'sdvSubCategoryImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SubCategoriesListAdapter.SubCategoryViewHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewParent = null;
    target.tvSubCategoryName = null;
    target.sdvSubCategoryImage = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
