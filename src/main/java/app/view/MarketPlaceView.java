/*
 * Adds to BaseView the adapter, the items to show, control of the refresh spinner and an
 * empty-state text given by resource id or string.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The market place list, with its pull-to-refresh spinner and empty-state text.
 */
public interface MarketPlaceView extends BaseView {

    RecyclerView.Adapter getAdapter();

    void showItems(List<?> items);

    void showRefreshing();

    void hideRefreshing();

    void showNoData(int messageResId, String message);

    void hideNoData();
}
