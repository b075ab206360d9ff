/*
 * Adds to BaseView the address list and its visibility, refresh feedback, and two ways to reach a
 * payment URL: opening it directly or showing it with a message.
 */
package app.view;

import java.util.List;

/**
 * The time and address step of checkout: the saved addresses to deliver to, and the payment page
 * the placed order leads to.
 */
public interface CheckoutView extends BaseView {

    void showAddresses(List<?> addresses);

    void setListVisibility(int visibility);

    void openUrl(String url);

    void showMessageWithUrl(String message, String url);

    void showRefreshing();

    void hideRefreshing();
}
