/*
 * Shows one order's receipt: order number and date, shipping address and contact, payment totals,
 * and the shipped products in a recycler view. newInstance stores the receipt as a parcelable
 * argument, and afterSetup reads it back and binds it. afterSetup also sets the toolbar title,
 * locks the drawer, and hides the checkout and notification icons. No presenter is created, so
 * getPresenter returns null and onRefresh does nothing.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.OrderReceipt;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.OrderHistoryDetailAdapter;

import app.presenter.BasePresenter;

import app.view.ResultView;

public class OrderHistoryDetailFragment extends BaseRecyclerViewFragment implements ResultView {

    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvOrderedOn)
    TextView tvOrderedOn;
    @BindView(R.id.tvDispatched)
    TextView tvDispatched;
    @BindView(R.id.tvConfirmed)
    TextView tvConfirmed;
    @BindView(R.id.tvPacked)
    TextView tvPacked;
    @BindView(R.id.tvDeliveredOn)
    TextView tvDeliveredOn;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvContactNo)
    TextView tvContactNo;
    @BindView(R.id.tvCancelledHead)
    TextView tvCancelledHead;
    @BindView(R.id.tvCancelledReason)
    TextView tvCancelledReason;
    @BindView(R.id.tvPaymentMode)
    TextView tvPaymentMode;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvDeliveryCost)
    TextView tvDeliveryCost;
    @BindView(R.id.tvVat)
    TextView tvVat;
    @BindView(R.id.tvPayableAmount)
    TextView tvPayableAmount;
    @BindView(R.id.tvShipments)
    TextView tvShipments;
    @BindView(R.id.tvETAText)
    TextView tvETAText;
    @BindView(R.id.tvETA)
    TextView tvETA;
    @BindView(R.id.tvTotalDiscount)
    TextView tvTotalDiscount;

    @BindView(R.id.llOrderIcons)
    LinearLayout llOrderIcons;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in getAdapter. bindReceipt writes to this field directly, so getAdapter must have
     * run before afterSetup binds the receipt.
     */
    private OrderHistoryDetailAdapter adapter;

    /**
     * The receipt is stored under "orderReceipt", the same key afterSetup reads. setArguments is
     * safe here because the instance is new and not yet attached.
     */
    public static OrderHistoryDetailFragment newInstance(OrderReceipt orderReceipt) {

        OrderHistoryDetailFragment orderHistoryDetailFragment = new OrderHistoryDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("orderReceipt", orderReceipt);

        orderHistoryDetailFragment.setArguments(args);

        return orderHistoryDetailFragment;
    }

    /**
     * getShipping_details and getPayment_details must return non-null objects, because each getter
     * call on them is chained without a check.
     */
    private void bindReceipt(OrderReceipt orderReceipt) {
        tvOrderedOn.setText(orderReceipt.getOrdered_on());
        // String.valueOf turns the id into text. Otherwise setText would get an int, which it
        // treats as a string resource id.
        tvOrderNo.setText(String.valueOf(orderReceipt.getOrder_id()));
        tvAddress.setText(orderReceipt.getShipping_details().getAddress());
        tvContactNo.setText(orderReceipt.getShipping_details().getContact_number());
        tvTotalPrice.setText(orderReceipt.getPayment_details().getTotal_price());
        tvDeliveryCost.setText(orderReceipt.getPayment_details().getDelivery_charges());
        tvVat.setText(orderReceipt.getPayment_details().getVat());
        tvPayableAmount.setText(orderReceipt.getPayment_details().getPayable_amount());
        adapter.setProducts(orderReceipt.getShipment_details());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new OrderHistoryDetailAdapter(this);
        }

        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fargment_order_history_detail;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is created for this screen, so any caller of getPresenter receives null.
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The layout manager uses the activity, through getAppContext.
        return new LinearLayoutManager(getAppContext());
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    /**
     * Left empty because there is nothing to reload; the receipt comes only from the arguments.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void afterSetup() {
        tvTitle.setText(R.string.fragment_title_order_detail);
        ((HomeActivity) getActivity()).lockDrawer();

        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);

        // With no arguments nothing is bound, and the views keep whatever the layout gives them.
        if (getArguments() != null) {
            bindReceipt(getArguments().getParcelable("orderReceipt"));
        }
    }
}
