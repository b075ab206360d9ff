/*
 * Validates account form input, sends password, push-setting and logout requests through an
 * AccountRepository, and turns each reply into view calls. Every request follows one path. The
 * view shows loading, the repository gets a ResponseCallback, and the returned handle goes into
 * the inherited disposables. On reply, loading is hidden and the code branches on the parsed
 * status. A failed call is mapped from its Throwable to a string resource, while a reply without
 * success shows the server's error text. attachView must run before any request method, because
 * the repository is created only there.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.AccountRepository;
import app.view.AccountView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import app.api.ApiResponse;

/**
 * Presenter for account settings: password change, stored profile, push setting and logout.
 */
public class AccountPresenter extends BasePresenter<AccountView> {

    /**
     * Created in attachView and set to null in detach, so it is non-null only while a view is
     * attached.
     */
    private AccountRepository accountRepository;

    /**
     * The repository reference is dropped before the base class detaches the view.
     */
    @Override
    public void detach() {
        accountRepository = null;
        super.detach();
    }

    /**
     * A new repository is built on each attach, so a presenter attached again after detach gets a
     * fresh one.
     */
    public void attachView(AccountView view) {
        super.attach(view);
        accountRepository = new AccountRepository();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown. For
     * example, an empty old password is reported even when the new and confirm values also differ.
     * All three arguments must be non-null, since isEmpty and equals are called on them, and
     * nothing is sent until every check passes.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (oldPassword.isEmpty()) {
            getView().showMessage(R.string.empty_old_password, null, false);
        } else if (newPassword.isEmpty()) {
            getView().showMessage(R.string.empty_new_password, null, false);
        } else if (!CommonUtils.isValidPasswordLength(newPassword)) {
            // The length rule itself is decided by CommonUtils.isValidPasswordLength.
            getView().showMessage(R.string.invalid_new_password, null, false);
        } else if (!newPassword.equals(confirmPassword)) {
            getView().showMessage(R.string.password_did_not_match, null, false);
        } else {
            // Loading is shown before the request starts, and each callback branch below hides it
            // first.
            getView().showLoading();
            disposables.add(accountRepository.changePassword(oldPassword, newPassword, new ResponseCallback() {
                @Override
                public void onFailure(Throwable t) {
                    getView().hideLoading();
                    // Transport failures are mapped by ResponseHelper to a string resource id, so
                    // no server text is passed here.
                    getView().showMessage(ResponseHelper.getErrorResourceId(t), null, false);
                }

                @Override
                public void onResponse(ApiResponse<?> apiResponse) {
                    try {
                        getView().hideLoading();
                        // The raw body is parsed only to read its status. A parse failure, or a
                        // wrong cast below, is caught and reported as the generic failure text.
                        PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                        if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                            PojoCommon pojoResponse = (PojoCommon) apiResponse.getData();
                            // The server's own message is shown before the password dialog is
                            // closed.
                            getView().showMessage(0, pojoResponse.getMessage(), false);
                            getView().dismissDialogFragment();
                        } else if (parsedResponse.isSessionExpired()) {
                            // A session-expired status is handed to the view instead of showing an
                            // error message.
                            getView().onSessionExpired();
                        } else {
                            // A resource id of 0 together with a string means the string itself is
                            // shown, here the server's error text.
                            getView().showMessage(0, ResponseHelper.getErrorMessage(apiResponse.getError()), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showMessage(R.string.retrofit_failure, null, false);
                    }
                }
            }));
        }
    }

    /**
     * Reads the profile kept by the session helper without any network call. When none is stored,
     * the view is left unchanged.
     */
    public void loadProfile() {
        UserProfile userProfile = getView().getSessionHelper().getProfile();
        if (userProfile != null) {
            getView().showProfile(userProfile);
        }
    }

    /**
     * The stored profile is changed only after the server reports success, so a failed request
     * leaves the local push flag as it was. No message is shown on success.
     */
    public void updatePushSetting(Integer pushOn) {
        getView().showLoading();
        disposables.add(accountRepository.updatePushSetting(pushOn, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                getView().hideLoading();
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                try {
                    getView().hideLoading();
                    PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                    if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                        // The stored profile is read, its push flag replaced with the value sent,
                        // and the whole profile saved back through the session helper.
                        UserProfile userProfile = getView().getSessionHelper().getProfile();
                        userProfile.setPushOn(pushOn);
                        getView().getSessionHelper().saveProfile(userProfile);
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
        }));
    }

    /**
     * There is no session-expired branch here, so that case shows the server's error text. What
     * happens after the server logs the user out is left to the view's logout.
     */
    public void logout() {
        getView().showLoading();
        disposables.add(accountRepository.logout(new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                getView().hideLoading();
                getView().showMessage(ResponseHelper.getErrorResourceId(t), null, true);
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                try {
                    getView().hideLoading();
                    PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                    if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                        // Only a success status with non-null data calls the view's logout. Every
                        // other reply keeps the user on the screen with an error.
                        getView().logout();
                    } else {
                        getView().showMessage(0, ResponseHelper.getErrorMessage(apiResponse.getError()), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().showMessage(R.string.retrofit_failure, null, true);
                }
            }
        }));
    }
}
