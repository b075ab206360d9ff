/*
 * Wires the address row's views into an AddressViewHolder through ButterKnife. The constructor
 * looks up each required view by id in the inflated row, stores it in the holder's fields, and
 * routes clicks on the more-menu icon and on the whole row to the holder's single onClick. The two
 * clickable views are also kept here so unbind can detach their listeners. unbind may run once
 * after construction; a second call throws.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.utils.CheckableRelativeLayout;

public class AddressListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AddressListAdapter.AddressViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for
   * crlAddressRowView.
   */
  private View ivMoreMenuView;

  private View crlAddressRowView;

  public AddressListAdapter$AddressViewHolder_ViewBinding(final AddressListAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tvCustomerAddress, "field 'tvCustomerAddress'", TextView.class);
    // Looked up as a plain View first because it is used both as a field and as a click source;
    // the description text is what ButterKnife puts in its error if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivMoreMenu, "field 'ivMoreMenu' and method 'onClick'");
    target.ivMoreMenu = Utils.castView(view, R.id.ivMoreMenu, "field 'ivMoreMenu'", ImageView.class);
    ivMoreMenuView = view;
    // Both listeners call the same onClick, which tells the two views apart by id; the debouncing
    // listener drops repeat clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSelectedAddress = Utils.findRequiredViewAsType(source, R.id.ivSelectedAddress, "field 'ivSelectedAddress'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.crlAddressRow, "field 'crlAddressRow' and method 'onClick'");
    target.crlAddressRow = Utils.castView(view, R.id.crlAddressRow, "field 'crlAddressRow'", CheckableRelativeLayout.class);
    crlAddressRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListAdapter.AddressViewHolder target = this.target;
    // Checking before clearing makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.tvCustomerAddress = null;
    target.ivMoreMenu = null;
    target.ivSelectedAddress = null;
    target.crlAddressRow = null;

    // Detaching the listeners drops the references the views hold, through the anonymous
    // listeners, back to the holder.
    ivMoreMenuView.setOnClickListener(null);
    ivMoreMenuView = null;
    crlAddressRowView.setOnClickListener(null);
    crlAddressRowView = null;
  }
}
