/*
 * Shows the user's lists in a recycler view with a divider, refresh through onRefresh, and a
 * button to add a list. afterSetup creates a MyListPresenter, loads the lists, and registers for
 * the local "updateMyList" broadcast, which reloads them; onDestroyView unregisters it. Both
 * creating and editing open CreateListDialogFragment with this fragment as target, and the
 * dialog's input comes back through createOrUpdateList to presenter.saveList. The presenter
 * replies through showItems, onListCreated, onListUpdated and onListDeleted, and each reply is
 * applied to the single shared adapter, which is built with a reference to this fragment.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.MyListAdapter;
import com.melmevik.centralsupercenter.views.dialogfragments.CreateListDialogFragment;

import java.util.List;

import app.presenter.BasePresenter;
import app.presenter.MyListPresenter;

import app.view.MyListView;
import com.melmevik.centralsupercenter.views.listeners.CreateListListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyListFragment extends BaseRecyclerViewFragment implements MyListView, CreateListListener {

    @BindView(R.id.fabAddList)
    FloatingActionButton fabAddList;

    private MyListPresenter presenter;
    private MyListAdapter adapter;

    /**
     * Reloads with true, as the first load in afterSetup does, whereas onRefresh passes false.
     */
    private BroadcastReceiver listUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver calls presenter, so it only works because registration happens after
            // afterSetup has set the presenter.
            if (context != null) {
                presenter.loadMyLists(true);
            }
        }
    };

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is created lazily and reused. showItems and the list callbacks use the field
        // directly, so they need getAdapter to have run first.
        if (adapter == null) {
            adapter = new MyListAdapter(this);
        }

        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new LinearLayoutManager is made on each call, tied to the host activity.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public void onRefresh() {
        presenter.loadMyLists(false);
    }

    @Override
    public void afterSetup() {
        tvTitle.setText(R.string.nav_my_list);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).openDrawer();
            }
        });

        // The presenter is attached before the first load so its reply has a view to reach. It is
        // also attached before the receiver is registered, because the receiver calls it.
        presenter = new MyListPresenter();
        presenter.attachView(this);
        presenter.loadMyLists(true);

        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(listUpdateReceiver, new IntentFilter("updateMyList"));
    }

    @OnClick(R.id.fabAddList)
    public void onClick() {
        CreateListDialogFragment createListDialogFragment = new CreateListDialogFragment();
        // Create and edit both use request code 15, so the dialog tells them apart by its
        // arguments: edit goes through newInstance with the list, create passes none.
        createListDialogFragment.setTargetFragment(this, 15);
        createListDialogFragment.show(getFragmentManager(), getString(R.string.dialog));
    }

    /**
     * Only the presenter is told here. The row leaves the adapter later, when onListDeleted calls
     * removeSelectedItem.
     */
    public void deleteList(Integer listId) {
        presenter.deleteList(listId);
    }

    public void editList(MyList myList) {
        DialogFragment createListDialogFragment = CreateListDialogFragment.newInstance(myList);
        createListDialogFragment.setTargetFragment(this, 15);
        createListDialogFragment.show(getFragmentManager(), getString(R.string.dialog));
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(listUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void showItems(List<?> lists) {
        // The raw cast passes the list to the adapter without checking its element type, so the
        // items must be ones the adapter accepts.
        adapter.setItems((List) lists);
    }

    @Override
    public void onListDeleted() {
        adapter.removeSelectedItem();
    }

    @Override
    public void createOrUpdateList(Integer listId, String name, String description) {
        // Passes the dialog's id, name and description to the presenter unchanged.
        presenter.saveList(listId, name, description);
    }

    @Override
    public void onListCreated(MyList list) {
        adapter.addItem(list);
    }

    @Override
    public void onListUpdated(MyList list) {
        adapter.updateItem(list);
    }
}
