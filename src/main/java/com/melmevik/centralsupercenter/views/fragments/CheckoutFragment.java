/*
 * Hosts the three-step checkout (cart, time and address, payment) as tabs in a pager. It locks the
 * home drawer while shown and unlocks it when its view is destroyed. The toolbar's navigation
 * button steps back one tab at a time, clearing the payment page when leaving the last tab, and
 * hands control to the activity's back handling only from the first tab.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Tab;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CheckoutFragment extends BaseTabLayoutFragment {

    CheckoutProductsFragment productsFragment;
    CheckoutPaymentFragment paymentFragment;

    /**
     * The order of the tabs fixes the indices the back handler checks: 0 is the cart, 1 is time
     * and address, 2 is payment.
     */
    @Override
    public void setupViews() {
        ((HomeActivity) getActivity()).lockDrawer();
        // Kept as fields so the back handler can call loadBlankPage on the payment step, and the
        // address step can read the cart and open the order's payment page.
        productsFragment = new CheckoutProductsFragment();
        paymentFragment = new CheckoutPaymentFragment();
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(productsFragment, getString(R.string.manage_cart), 0,true));
        tabs.add(new Tab(new CheckoutAddressFragment(), getString(R.string.select_time_and_address), 0,true));
        tabs.add(new Tab(paymentFragment, getString(R.string.make_payment), 0,true));
        setupTabs(getString(R.string.fragment_title_checkout), tabs);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the payment tab (index 2) is cleared before stepping back. For example,
                // from 2 the pager moves to 1, and from 0 the activity's back handling runs
                // instead.
                if (2 == viewPager.getCurrentItem()) {
                    paymentFragment.loadBlankPage();
                }
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        ((HomeActivity) getActivity()).unlockDrawer();
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_tab_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
