/*
 * Extends BaseView for product lists: it exposes the adapter, lets a single View be enabled or
 * disabled, and manages the refreshing and empty states.
 */
package app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A product list whose items can be added to the cart or changed in quantity.
 */
public interface CartView extends BaseView {

    RecyclerView.Adapter getAdapter();

    void setViewEnabled(View view, boolean isEnabled);

    void showItems(List<?> items);

    void showRefreshing();

    void hideRefreshing();

    void showNoData(int messageResId, String message);

    void hideNoData();
}
