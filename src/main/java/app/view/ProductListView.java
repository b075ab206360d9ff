/*
 * A presenter hands it the five amounts as ready-made strings and sets whether order confirmation
 * is visible.
 */
package app.view;

/**
 * The cart step of checkout: the cart's products and the summary of its amounts.
 */
public interface ProductListView extends CartView {

    void setTotals(String subTotal, String deliveryCharge, String cartTotal, String vat, String totalAmount);

    void setConfirmOrderVisibility(int visibility);
}
