package com.melmevik.centralsupercenter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.views.fragments.OrderHistoryDetailFragment;
import com.melmevik.centralsupercenter.views.fragments.OrderHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.CartRepository;
import app.repository.OrderRepository;

import static com.melmevik.centralsupercenter.AccountTest.call;
import static com.melmevik.centralsupercenter.AccountTest.myAccount;
import static com.melmevik.centralsupercenter.AccountTest.newUserHome;
import static com.melmevik.centralsupercenter.AccountTest.open;
import static com.melmevik.centralsupercenter.AccountTest.saveAddress;
import static com.melmevik.centralsupercenter.AccountTest.top;
import static com.melmevik.centralsupercenter.Screens.idleUntil;
import static com.melmevik.centralsupercenter.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /** Places orders as the checkout does, through the app's cart and order repositories. */
    private static void placeOrders(int count) throws InterruptedException {
        Integer address = saveAddress("1 Bay Street");
        for (int i = 0; i < count; i++) {
            call(callback -> new CartRepository().updateQuantity(101, 2, callback));
            call(callback -> new CartRepository().updateQuantity(102, 1, callback));
            call(callback -> new OrderRepository().placeOrder("", "2027-01-04", "10:00 - 12:00", null, null, address, callback));
        }
    }

    private static RecyclerView orderHistory(Activity home) throws InterruptedException {
        return open(myAccount(home).findViewById(R.id.tvOrderHistory), home, OrderHistoryFragment.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void orderHistoryListsTheOrdersAndOpensAReceipt() throws Exception {
        Activity home = newUserHome();
        orderHistory(home);
        assertTrue(idleUntil(() -> shows(home, home.getString(R.string.no_order_history))));

        placeOrders(1);
        home.onBackPressed();
        RecyclerView orders = orderHistory(home);
        assertTrue(idleUntil(() -> orders.getChildCount() == 1));
        String orderNo = ((TextView) orders.getChildAt(0).findViewById(R.id.tvOrderNo)).getText().toString();
        View receipt = open(orders.getChildAt(0).findViewById(R.id.rlRootOrder), home, OrderHistoryDetailFragment.class);
        assertEquals(orderNo, ((TextView) receipt.findViewById(R.id.tvOrderNo)).getText().toString());
        assertTrue(shows(receipt, "1 Bay Street, Nassau, New Providence, Bahamas, N-1"));
        assertTrue(shows(receipt, "$9.70"));
        assertTrue(idleUntil(() -> shows(receipt, "Red Apples") && shows(receipt, "Total: $7.20") && shows(receipt, "Bananas")));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilNoMoreOrders() throws Exception {
        Activity home = newUserHome();
        placeOrders(11);
        RecyclerView orders = orderHistory(home);
        assertTrue(idleUntil(() -> orders.getAdapter().getItemCount() == 11));
        orders.scrollToPosition(10);
        assertTrue(idleUntil(() -> orders.getAdapter().getItemCount() == 12));
        orders.scrollToPosition(11);
        assertTrue(idleUntil(() -> shows(orders, home.getString(R.string.no_more_orders))));
        assertEquals(OrderHistoryFragment.class, top(home).getClass());
    }
}
