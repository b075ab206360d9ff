/*
 * Shows a list of addresses in a RecyclerView and tracks which row the user tapped. A flag fixed
 * at construction decides whether each row shows a more-menu icon, offering edit and remove
 * through a popup, or a selected-address icon. Tapping a row marks it selected in either mode, and
 * getSelectedAddressId reports that address's id. The adapter owns its list: setAddresses replaces
 * it, addOrUpdateAddress merges one address by id, and removeAddress drops a row, each notifying
 * the RecyclerView. Edit and remove are handed back to the host fragment, which must be an
 * AccountDetailsFragment for remove.
 */
package com.melmevik.centralsupercenter.views.adapters;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.fragments.AccountDetailsFragment;
import com.melmevik.centralsupercenter.views.fragments.ShippingAddressFragment;
import com.melmevik.centralsupercenter.views.utils.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for showing list addresses
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    /**
     * Host fragment. Its activity supplies the context, its fragment manager hosts the edit form,
     * and the remove action casts it to AccountDetailsFragment.
     */
    private Fragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private List<Address> addresses;
    /**
     * Read in each holder's constructor to choose which of the two icons is visible.
     */
    private boolean showMoreMenu;

    /**
     * Index into addresses of the tapped row, or -1 when nothing has been tapped. It holds a
     * position, not an id; removeAddress, addOrUpdateAddress and setAddresses leave it unchanged.
     */
    private int selectedPosition = -1;

    public AddressListAdapter(Fragment fragment, boolean showMenu) {
        this.fragment = fragment;
        this.showMoreMenu = showMenu;
        this.context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        this.addresses = new ArrayList<>();
    }

    /**
     * method to get selected shipping address
     */
    public Integer getSelectedAddressId() {
        // Returns null when nothing is selected or the stored position is past the end. For
        // example, position 3 after the list shrank to 2 rows gives null.
        return (selectedPosition >= 0 && addresses.size() > selectedPosition) ?
                addresses.get(selectedPosition).getAddressId() : null;
    }

    /**
     * method to remove an address in list
     */
    public void removeAddress(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. Only that one removal
        // is notified, so RecyclerView shifts the later rows itself.
        addresses.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.item_address_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Address address = addresses.get(position);
        holder.tvCustomerName.setText(String.format(context.getString(R.string.user_full_name_placeholder),
                address.getFirstname(), address.getLastname()));
        holder.tvCustomerAddress.setText(String.format(context.getString(R.string.full_address_placeholder),
                address.getStreet(), address.getCity(), address.getState(), address.getCountry()));
        // The checked state is set on every bind because holders are reused across positions.
        holder.crlAddressRow.setChecked(selectedPosition == position);
    }

    /**
     * method to add/update a new address to list
     */
    public void addOrUpdateAddress(Address address) {
        // Searches linearly by address id. The first entry with an equal id is replaced in place;
        // if none matches, the loop reaches the end and appends. With ids [4, 7], an incoming 7
        // replaces index 1 and an incoming 9 becomes index 2. The incoming id is dereferenced, so
        // it must not be null once the list is non-empty.
        for (int i = 0; ; i++) {
            if (i >= addresses.size()) {
                addresses.add(address);
                break;
            }
            Address previous = addresses.get(i);
            if (address.getAddressId().equals(previous.getAddressId())) {
                addresses.set(i, address);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * method to add all addresses
     */
    public void setAddresses(List<Address> addresses) {
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it.
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    // class for holding item data
    class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCustomerName)
        TextView tvCustomerName;
        @BindView(R.id.tvCustomerAddress)
        TextView tvCustomerAddress;
        @BindView(R.id.ivMoreMenu)
        ImageView ivMoreMenu;
        @BindView(R.id.ivSelectedAddress)
        ImageView ivSelectedAddress;
        @BindView(R.id.crlAddressRow)
        CheckableRelativeLayout crlAddressRow;

        AddressViewHolder(View itemView) {
            super(itemView);
            // Binding must come first so the two icon fields exist before their visibility is set.
            ButterKnife.bind(this, itemView);
            if (showMoreMenu) {
                ivSelectedAddress.setVisibility(View.GONE);
                ivMoreMenu.setVisibility(View.VISIBLE);
            } else {
                ivSelectedAddress.setVisibility(View.VISIBLE);
                ivMoreMenu.setVisibility(View.GONE);
            }
        }

        @OnClick
        public void onClick(View v) {
            // A row that is being removed or is not yet laid out has no adapter position, and its
            // clicks are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.ivMoreMenu:
                    // A new popup is built on each tap and anchored on the tapped icon.
                    PopupMenu menu = new PopupMenu(context, v);
                    menu.inflate(R.menu.menu_more);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The position is read when a menu item is picked, not when the icon
                            // was tapped.
                            switch (item.getItemId()) {
                                case R.id.menu_edit:
                                    // Edit opens the shipping address form for this row's address
                                    // over this screen and on the back stack, as adding does, with
                                    // slide-up and slide-down animations.
                                    CommonUtils.addFragment(fragment.getFragmentManager(), R.animator.overshoot_slide_up, 0,
                                            0, R.animator.overshoot_slide_down, ShippingAddressFragment.newInstance
                                                    (addresses.get(getAdapterPosition())), null, R.id.flFragmentContainer);
                                    break;
                                // Passes the address id and the row position to the fragment. The
                                // cast throws ClassCastException if the host is any other fragment
                                // type.
                                case R.id.menu_remove:
                                    ((AccountDetailsFragment) fragment).removeAddress
                                            (addresses.get(getAdapterPosition()).getAddressId(), getAdapterPosition());
                                    break;
                            }
                            return true;
                        }
                    });
                    menu.show();
                    break;
                case R.id.crlAddressRow:
                    // The whole list is refreshed so that both the previously checked row and the
                    // new one rebind with the right checked state.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
