/*
 * Collects the delivery choices and hands them to an OrderPresenter, which calls back through the
 * CheckoutView methods: showAddresses fills the list, and openUrl or showMessageWithUrl leads on
 * to payment. The date and time live only in this fragment's fields until Next is pressed, and the
 * chosen address lives in the adapter. New addresses arrive over a local broadcast from the
 * address form. afterSetup must run before any click or refresh, because it creates the presenter.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.adapters.AddressListAdapter;
import com.melmevik.centralsupercenter.views.dialogfragments.DatePickerDialogFragment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.presenter.BasePresenter;
import app.presenter.OrderPresenter;
import app.view.CheckoutView;

/**
 * Second checkout step: the delivery date and time slot, the saved address to deliver to and any
 * instructions. Next places the order, whose payment page then opens in the payment step. Made
 * through newInstance with an image path (an order by photo), it stands on its own and the order
 * carries the photo instead of the cart.
 */
public class CheckoutAddressFragment extends BaseRecyclerViewFragment implements CheckoutView {

    /**
     * How many days ahead a delivery date may be picked.
     */
    private static final int DELIVERY_DAYS_AHEAD = 30;

    @BindView(R.id.tvDeliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.tvDeliveryDate)
    TextView tvDeliveryDate;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.etInstruction)
    EditText etInstruction;
    @BindView(R.id.btNext)
    Button btNext;

    /**
     * getPresenter returns null until afterSetup has created it.
     */
    private OrderPresenter presenter;
    /**
     * Set only by getAdapter. It also holds which address is selected, which btNext reads.
     */
    private AddressListAdapter adapter;
    /**
     * The photo of an order by photo; null when the cart is ordered.
     */
    private String imagePath;
    /**
     * As sent and shown, e.g. "2024-05-31" and "09:00 - 12:00"; null until picked.
     */
    private String deliveryDate, deliveryTime;

    /**
     * Adds an address saved in ShippingAddressFragment to the list, or replaces the one it edits.
     */
    private BroadcastReceiver addressUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These null checks keep a broadcast that carries no address from touching the list.
            if (context != null && intent != null) {
                Address address = intent.getParcelableExtra("address");
                if (address != null) {
                    adapter.addOrUpdateAddress(address);
                    // Shown whatever its state was, since the list now holds at least one address.
                    setListVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * An imagePath of null has the same result as no arguments: the cart is ordered.
     */
    public static CheckoutAddressFragment newInstance(String imagePath) {
        CheckoutAddressFragment fragment = new CheckoutAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Made once and reused. Rows show the selection tick rather than the edit menu.
        if (adapter == null) {
            adapter = new AddressListAdapter(this, false);
        }
        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_checkout_address;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new manager on each call, because one manager cannot serve two RecyclerViews.
        return new LinearLayoutManager(getAppContext());
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Passes false where the first load in afterSetup passes true.
        presenter.loadAddresses(false);
    }

    @Override
    public void afterSetup() {
        if (getArguments() != null) {
            // Arguments exist only when the fragment is made through newInstance; without them
            // imagePath stays null and the cart is ordered.
            imagePath = getArguments().getString("imagePath");
        }
        // onClick and onRefresh use presenter, so they depend on this having run first.
        presenter = new OrderPresenter();
        presenter.attachView(this);
        presenter.loadAddresses(true);

        // Paired with unregistration in onDestroyView.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(addressUpdateReceiver, new IntentFilter("updateAddressList"));
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so a later broadcast cannot reach a list that no
        // longer has a view.
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(addressUpdateReceiver);
        super.onDestroyView();
    }

    @OnClick({R.id.tvDeliveryDate, R.id.tvDeliveryTime, R.id.tvAddAddress, R.id.btNext})
    public void onClick(View view) {
        // Read on every click, but only the date branch uses it, for today's date and the picker's
        // limits.
        Calendar now = Calendar.getInstance();
        switch (view.getId()) {
            // DAY_IN_MILLIS is a long, so the upper limit is computed in long: 30 days is
            // 2,592,000,000 ms, past the int range.
            case R.id.tvDeliveryDate:
                // Any day from today on, up to DELIVERY_DAYS_AHEAD days ahead.
                DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.getTimeInMillis(),
                        now.getTimeInMillis() + DELIVERY_DAYS_AHEAD * DateUtils.DAY_IN_MILLIS);
                // Locale.US keeps the digits ASCII under any device locale; month index 4 and day
                // 3 become 05 and 03.
                datePicker.setDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month counts from 0.
                        deliveryDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        tvDeliveryDate.setText(deliveryDate);
                    }
                });
                datePicker.show(getFragmentManager(), getString(R.string.dialog));
                break;
            case R.id.tvDeliveryTime:
                // The time is one of the delivery slots, picked from a list under the field.
                final String[] times = getResources().getStringArray(R.array.delivery_times);
                // times is final so the listener can read it, and position indexes it because the
                // popup's adapter was built from the same array.
                final ListPopupWindow popup = new ListPopupWindow(getAppContext());
                popup.setAdapter(new ArrayAdapter<>(getAppContext(), R.layout.list_item, times));
                popup.setAnchorView(tvDeliveryTime);
                popup.setModal(true);
                popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
                        // The popup is dismissed first, then the pick is stored and shown; closing
                        // the popup without a pick leaves deliveryTime as it was.
                        popup.dismiss();
                        deliveryTime = times[position];
                        tvDeliveryTime.setText(deliveryTime);
                    }
                });
                popup.show();
                break;
            case R.id.tvAddAddress:
                // The form goes over the whole screen, so it is added through the activity's
                // manager even when this step is a page of the checkout pager.
                CommonUtils.addFragment(getActivity().getFragmentManager(),
                        R.animator.overshoot_slide_up,
                        0,
                        0,
                        R.animator.overshoot_slide_down,
                        new ShippingAddressFragment(), null, R.id.flFragmentContainer);
                break;
            // When imagePath is null, the parent must be a CheckoutFragment, because it is cast
            // without a check to read the cart; the address id is whatever the adapter has
            // selected.
            case R.id.btNext:
                // An order by photo sends the photo and no cart; a checkout sends the cart of the
                // first step. Missing choices are left to the server to report.
                presenter.placeOrder(etInstruction.getText().toString().trim(), deliveryDate, deliveryTime,
                        imagePath == null ? ((CheckoutFragment) getParentFragment()).productsFragment.getCartJson() : null,
                        imagePath, adapter.getSelectedAddressId());
                break;
        }
    }

    @Override
    public void showAddresses(List<?> addresses) {
        // The cast is unchecked, so the presenter must pass a list of Address.
        adapter.setAddresses((List<Address>) addresses);
    }

    @Override
    public void setListVisibility(int visibility) {
        // Hides or shows only the list; the other fields stay as they are.
        recyclerView.setVisibility(visibility);
    }

    /**
     * Within the checkout the payment step shows the page; an order by photo opens a payment step
     * of its own.
     */
    @Override
    public void openUrl(String url) {
        // Any other parent, or none, takes the else branch.
        if (getParentFragment() instanceof CheckoutFragment) {
            CheckoutFragment checkoutFragment = (CheckoutFragment) getParentFragment();
            // The pager moves to its item at index 2 before the url is loaded into the parent's
            // paymentFragment.
            checkoutFragment.viewPager.setCurrentItem(2);
            checkoutFragment.paymentFragment.loadUrl(url);
        } else {
            // Uses this fragment's own manager, unlike the address form, and adds the payment step
            // over flFragmentContainer.
            CommonUtils.addFragment(getFragmentManager(), R.animator.slide_right_in, 0, 0, R.animator.slide_right_out,
                    CheckoutPaymentFragment.newInstance(url), null, R.id.flFragmentContainer);
        }
    }

    @Override
    public void showMessageWithUrl(String message, String url) {
        // The message is shown first, then openUrl leads on as above.
        showMessage(0, message, false);
        openUrl(url);
    }
}
