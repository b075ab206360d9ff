/*
 * Form for creating or editing a shipping address. newInstance stores an optional Address in the
 * arguments. When one is present, initViews prefills every field, keeps its id and relabels the
 * save button; it also configures the toolbar, locks the drawer and attaches an AddressPresenter.
 * The country code comes back from CountryCodesDialogFragment through onActivityResult with
 * request code 1, and the state or island is picked from a popup list. Save sends all values to
 * the presenter, and onAddressSaved broadcasts the saved address locally and pops this fragment.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.dialogfragments.CountryCodesDialogFragment;

import app.presenter.AddressPresenter;
import app.presenter.BasePresenter;

import app.view.AddressView;

public class ShippingAddressFragment extends BaseFragment implements AddressView {

    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.etPhoneNo)
    EditText etPhoneNo;
    @BindView(R.id.etStreetAddress)
    EditText etStreetAddress;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.tvStateIsland)
    TextView tvStateIsland;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.etPostalCode)
    EditText etPostalCode;
    @BindView(R.id.btnSave)
    Button btnSave;
    private AddressPresenter presenter;
    /**
     * Passed unchanged to saveAddress. It is null when the form was opened without an address,
     * otherwise it holds the id of the address being edited.
     */
    private Integer addressId;

    public static ShippingAddressFragment newInstance(Address address) {
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        Bundle bundle = new Bundle();
        // The key "address" must match the one read back in initViews.
        bundle.putParcelable("address", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shipping_address;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.shipping_address_fragment_title);
        toolbar.setNavigationIcon(R.drawable.ic_close_white);
        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);
        ((HomeActivity) getActivity()).lockDrawer();
        presenter = new AddressPresenter();
        presenter.attachView(this);

        Address address = null;
        // Arguments are null when the fragment is built without newInstance; the form then stays
        // empty and the button keeps its default label.
        if (getArguments() != null) {
            address = getArguments().getParcelable("address");
        }
        if (address != null) {
            addressId = address.getAddressId();
            etFirstName.setText(address.getFirstname());
            etLastName.setText(address.getLastname());
            etPhoneNo.setText(address.getPhone());
            etStreetAddress.setText(address.getStreet());
            etCity.setText(address.getCity());
            tvStateIsland.setText(address.getState());
            etCountry.setText(address.getCountry());
            etPostalCode.setText(address.getZip());
            tvCountryCode.setText(address.getCountryCode());
            btnSave.setText(getString(R.string.update));
        }
    }

    @Override
    public void onAddressSaved(Address address) {
        // The action "updateAddressList" and the extra "address" form the contract with whichever
        // receiver listens; renaming either silently stops the update. The broadcast is sent
        // before the pop.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("updateAddressList").
                putExtra("address", address));
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Shows a modal list anchored under the given TextView. Choosing a row dismisses the popup and
     * writes that row's string into the anchor; choosing position 2, for example, sets the
     * anchor's text to items[2].
     */
    public void showListPopup(final String items[], final TextView anchor) {
        final ListPopupWindow popup = new ListPopupWindow(getAppContext());
        ArrayAdapter adapter = new ArrayAdapter<>(getAppContext(), R.layout.list_item, items);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popup.dismiss();
                anchor.setText(items[position]);
            }
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is handled. Cancelled results, other codes and
        // null data leave the country code unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    if (data != null)
                        tvCountryCode.setText(data.getStringExtra("countryCode"));
                    break;
            }
        }
    }

    @OnClick({R.id.tvCountryCode, R.id.tvStateIsland, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCountryCode:
                DialogFragment countryCodeDialog = new CountryCodesDialogFragment();
                // Request code 1 must match the case handled in onActivityResult.
                countryCodeDialog.setTargetFragment(this, 1);
                countryCodeDialog.show(getFragmentManager(), getString(R.string.dialog));
                break;
            case R.id.tvStateIsland:
                showListPopup(getResources().getStringArray(R.array.islands_array), tvStateIsland);
                break;
            case R.id.btnSave:
                // The country code is sent untrimmed, while every other value is trimmed first.
                presenter.saveAddress(addressId, etFirstName.getText().toString().trim(), etLastName.getText().toString().trim(),
                        tvCountryCode.getText().toString(), etPhoneNo.getText().toString().trim(), etStreetAddress.getText().toString().trim(),
                        etCity.getText().toString().trim(), tvStateIsland.getText().toString().trim(), etCountry.getText().toString().trim(),
                        etPostalCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        ((HomeActivity) getActivity()).unlockDrawer();
        // Releases the drawer lock taken in initViews.
        super.onDestroyView();
    }
}
