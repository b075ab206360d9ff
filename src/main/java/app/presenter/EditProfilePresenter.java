/*
 * Backs the profile screen. loadProfile shows the cached session profile and then fetches saved
 * addresses, while removeAddress and updateProfile each send one request and report back to the
 * view. attachView must run before any call, since it creates the repository; detach clears it
 * along with the subscriptions. Every reply handler first checks that the view still exists and is
 * attached. It then splits the reply into success, expired session, server error, or a generic
 * failure when handling throws.
 */
package app.presenter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.ProfileRepository;
import app.view.ProfileView;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;

import java.io.File;
import java.util.List;

public class EditProfilePresenter extends BasePresenter<ProfileView> {

    /**
     * Set only in attachView and cleared in detach, so calls made outside that window find it
     * null.
     */
    private ProfileRepository repository;

    /**
     * Runs without a loading indicator. On success the list is handed to the view as a raw List.
     */
    private void loadAddresses() {
        disposables.add(repository.loadAddresses(new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    // Addresses are shown only when the status is success and data is non-null, so
                    // an empty list still counts as success.
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        getView().showAddresses((List) response.getData());
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        // Resource id 0 is paired with the server's error text, so the view gets
                        // the message from the reply rather than a string resource.
                        getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().showMessage(R.string.retrofit_failure, null, true);
                }
            }
        }));
    }

    @Override
    public void detach() {
        // The repository is dropped before the base class clears the subscriptions and the view
        // reference.
        this.repository = null;
        super.detach();
    }

    public void attachView(ProfileView profileView) {
        super.attach(profileView);

        // Each attach creates a new repository, so reattaching after detach gives a working
        // presenter again.
        this.repository = new ProfileRepository();
    }

    /**
     * position is not sent to the server. It is handed back unchanged to onAddressRemoved so the
     * view can drop that row.
     */
    public void removeAddress(Integer addressId, Integer position) {
        // The loading indicator is hidden first on both the failure path and the reply path.
        getView().showLoading();
        disposables.add(repository.removeAddress(addressId, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> response) {
                if (getView() == null || getView().isNotAttached()) {
                    return;
                }
                try {
                    getView().hideLoading();
                    PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                    if (networkResponse.isSuccess() && response.getData() != null) {
                        // Removal is reported only when the reply has non-null data as well as a
                        // success status.
                        getView().onAddressRemoved(position);
                    } else if (networkResponse.isSessionExpired()) {
                        getView().onSessionExpired();
                    } else {
                        getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().showMessage(R.string.retrofit_failure, null, true);
                }
            }
        }));
    }

    /**
     * Fields are checked in order and only the first empty one is reported. With firstName and
     * mobile both empty, only enter_firstname is shown. Each String must be non-null, since
     * isEmpty is called on it. image is passed on unchecked.
     */
    public void updateProfile(String firstName, String lastName, File image, String countryCode, String mobile) {
        if (firstName.isEmpty()) {
            getView().showMessage(R.string.enter_firstname, null, true);
        } else if (lastName.isEmpty()) {
            getView().showMessage(R.string.enter_last_name, null, true);
        } else if (countryCode.isEmpty()) {
            getView().showMessage(R.string.select_country_code, null, true);
        } else if (mobile.isEmpty()) {
            getView().showMessage(R.string.enter_phone_number, null, true);
        } else {
            // Loading starts only once all four text fields have passed the checks.
            getView().showLoading();
            disposables.add(repository.updateProfile(firstName, lastName, image, countryCode, mobile, new ResponseCallback() {
                @Override
                public void onFailure(Throwable t) {
                    if (getView() == null || getView().isNotAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
                }

                @Override
                public void onResponse(ApiResponse<?> response) {
                    if (getView() == null || getView().isNotAttached()) {
                        return;
                    }
                    try {
                        getView().hideLoading();
                        PojoNetworkResponse networkResponse = ResponseHelper.parseResponse(response.getBody());
                        if (networkResponse.isSuccess() && response.getData() != null) {
                            // The reply data is cast to UserProfile and replaces the cached
                            // profile in the session before anything is shown.
                            UserProfile profile = (UserProfile) response.getData();
                            getView().getSessionHelper().saveProfile(profile);

                            // A success message is shown, then an updateProfile local broadcast
                            // tells listeners that the profile changed.
                            getView().showMessage(0, getView().getAppContext().getString(R.string.success), false);
                            LocalBroadcastManager.getInstance(getView().getAppContext()).sendBroadcast(new Intent("updateProfile"));
                        } else if (networkResponse.isSessionExpired()) {
                            getView().onSessionExpired();
                        } else {
                            getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showMessage(R.string.retrofit_failure, null, true);
                    }
                }
            }));
        }
    }

    public void loadProfile() {
        // Works only from the cached session profile. With none, nothing is shown and addresses
        // are not loaded.
        UserProfile profile = getView().getSessionHelper().getProfile();
        if (profile != null) {
            getView().showProfile(profile);
            loadAddresses();
        }
    }
}
