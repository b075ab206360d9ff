/*
 * Connects a market-place row holder to its layout. The constructor finds four views by id in the
 * given source view and stores them in the holder's fields. It also sets a click listener on the
 * row's parent layout that calls the holder's onParentClick. unbind undoes all of this once,
 * clearing the holder fields and removing the listener; a second call throws.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;

public class MarketPlaceListAdapter$MarketPlaceViewHolder_ViewBinding implements Unbinder {
  private MarketPlaceListAdapter.MarketPlaceViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it set on the parent layout.
   */
  private View parentView;

  public MarketPlaceListAdapter$MarketPlaceViewHolder_ViewBinding(
      final MarketPlaceListAdapter.MarketPlaceViewHolder target, View source) {
    this.target = target;

    View view;
    target.sdvMarketPlaceImage = Utils.findRequiredViewAsType(source, R.id.sdvMarketPlaceImage, "field 'sdvMarketPlaceImage'", SimpleDraweeView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tvItemType, "field 'tvItemType'", TextView.class);
    target.tvAvailProducts = Utils.findRequiredViewAsType(source, R.id.tvAvailProducts, "field 'tvAvailProducts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "method 'onParentClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClick();
      }
    });
  }

  @Override
  public void unbind() {
    MarketPlaceListAdapter.MarketPlaceViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of writing
    // into a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvMarketPlaceImage = null;
    target.tvItemName = null;
    target.tvItemType = null;
    target.tvAvailProducts = null;

    parentView.setOnClickListener(null);
    parentView = null;
  }
}
