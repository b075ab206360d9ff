/*
 * Adds to BaseView the list adapter and items, separate outcomes for creating, updating and
 * deleting a list, closing the edit dialog, and refresh and empty-state feedback.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.centralsupercenter.models.pojos.MyList;

import java.util.List;

/**
 * The saved lists screen, with the dialog that creates or edits a list.
 */
public interface MyListView extends BaseView {

    RecyclerView.Adapter getAdapter();

    void showItems(List<?> items);

    void onListCreated(MyList list);

    void onListUpdated(MyList list);

    void onListDeleted();

    void dismissDialogFragment();

    void showRefreshing();

    void hideRefreshing();

    void showNoData(int messageResId, String message);

    void hideNoData();
}
