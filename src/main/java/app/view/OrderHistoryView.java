/*
 * Adds to BaseView the adapter and items of the order list, plus refresh spinner and empty-state
 * feedback.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The paged order history, with its pull-to-refresh spinner and empty state.
 */
public interface OrderHistoryView extends BaseView {

    RecyclerView.Adapter getAdapter();

    void showItems(List<?> items);

    void showRefreshing();

    void hideRefreshing();

    void showNoData(int messageResId, String message);

    void hideNoData();
}
