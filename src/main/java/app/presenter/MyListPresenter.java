/*
 * Loads, creates, updates and deletes the user's lists through a MyListRepository and keeps the
 * view's list and empty state in step with each reply. Every callback is ignored once the view is
 * null or not attached, and each success path ends by recomputing the empty state from an item
 * count. Loaded lists are also saved through the session helper, so other screens can read them
 * without a request. Errors go through showError, which shows a full-screen empty state only when
 * the adapter holds no items.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.MyListRepository;
import app.view.MyListView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import app.api.ApiResponse;

import java.util.List;

public class MyListPresenter extends BasePresenter<MyListView> {

    /**
     * Created in attachView and set to null in detach, so every request method needs an attached
     * presenter.
     */
    private MyListRepository myListRepository;

    @Override
    public void detach() {
        myListRepository = null;
        super.detach();
    }

    public void attachView(MyListView view) {
        super.attach(view);
        myListRepository = new MyListRepository();
    }

    /**
     * Loading is shown while the delete runs. On success, the server message, the view's removal
     * and the empty-state check happen in that order.
     */
    public void deleteList(Integer listId) {
        getView().showLoading();
        disposables.add(myListRepository.deleteList(listId, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideLoading();
                    getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        getView().hideLoading();
                        PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                        if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                            PojoCommon pojoResponse = (PojoCommon) apiResponse.getData();
                            getView().showMessage(0, pojoResponse.getMessage(), false);
                            getView().onListDeleted();
                            // The count is read from the adapter after onListDeleted, so deleting
                            // the last list gives 0 and shows the no-list state.
                            updateEmptyState(getView().getAdapter().getItemCount());
                        } else if (parsedResponse.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            getView().showMessage(0, ResponseHelper.getErrorMessage(apiResponse.getError()), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showMessage(R.string.retrofit_failure, null, true);
                    }
                }
            }
        }));
    }

    /**
     * With showLoading false the refresh indicator is not started, but hideRefreshing still runs
     * on every outcome.
     */
    public void loadMyLists(boolean showLoading) {
        if (showLoading)
            getView().showRefreshing();

        disposables.add(myListRepository.loadMyLists(new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideRefreshing();
                    showError(ResponseHelper.getErrorResourceId(t), null);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        getView().hideRefreshing();
                        PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                        if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                            List<MyList> myLists = (List<MyList>) apiResponse.getData();
                            getView().showItems(myLists);
                            // The fetched lists are also written to the session helper, so a
                            // stored copy follows each successful load.
                            getView().getSessionHelper().saveMyLists(myLists);
                            // The count comes from the reply, not the adapter. For example, a
                            // reply with 3 lists hides the empty state, and a reply with 0 shows
                            // the no-list message.
                            updateEmptyState(myLists.size());
                        } else if (parsedResponse.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            getView().hideRefreshing();
                            showError(0, ResponseHelper.getErrorMessage(apiResponse.getError()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.retrofit_failure, null);
                    }
                }
            }
        }));
    }

    /**
     * Only the name is required; the description is passed as given. A null listId sends a new
     * list, and a non-null one saves over that list.
     */
    public void saveList(Integer listId, String listName, String listDescription) {
        if (listName.isEmpty()) {
            getView().showMessage(R.string.empty_list_name, null, false);
        } else {
            getView().showLoading();
            disposables.add(myListRepository.saveList(listId, listName, listDescription, new ResponseCallback() {
                @Override
                public void onFailure(Throwable t) {
                    if (getView() != null && !getView().isNotAttached()) {
                        getView().hideLoading();
                        getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
                    }
                }

                @Override
                public void onResponse(ApiResponse<?> apiResponse) {
                    if (getView() != null && !getView().isNotAttached()) {
                        try {
                            getView().hideLoading();
                            PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                            if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                                // The same listId decides how the reply is applied. An update
                                // replaces a row, while a create adds one and so must also
                                // re-check the empty state.
                                if (listId != null) {
                                    getView().onListUpdated((MyList) apiResponse.getData());
                                } else {
                                    getView().onListCreated((MyList) apiResponse.getData());
                                    updateEmptyState(getView().getAdapter().getItemCount());
                                }
                                // The edit dialog is closed only on success, so after an error the
                                // user can still correct the input.
                                getView().dismissDialogFragment();
                            } else if (parsedResponse.isSessionExpired()) {
                                getView().onSessionExpired();
                            } else {
                                getView().showMessage(0, ResponseHelper.getErrorMessage(apiResponse.getError()), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().showMessage(R.string.retrofit_failure, null, true);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Hides the empty state for any positive count. At 0 it routes the no-list message through
     * showError, which then looks at the adapter's own count.
     */
    private void updateEmptyState(int itemCount) {
        if (itemCount > 0) {
            getView().hideNoData();
        } else {
            showError(R.string.no_my_list, null);
        }
    }

    /**
     * With an empty adapter the message fills the empty-state area, and otherwise it appears over
     * the list. Callers pass either a resource id with null text, or 0 with the text to show.
     */
    private void showError(int message, String error) {
        if (getView().getAdapter().getItemCount() == 0) {
            getView().showNoData(message, error);
        } else {
            getView().showMessage(message, error, true);
        }
    }
}
