/*
 * Checks login and forgot-password input, sends it through a LoginRepository and updates the login
 * view from each reply. Each callback first checks that the view is still present and attached, so
 * a reply arriving after the screen has gone is dropped without touching it. A successful login
 * moves to the home screen and stores the session flag, session id and profile through the session
 * helper. attachView must run before login or forgotPassword, because the repository exists only
 * between attachView and detach.
 */
package app.presenter;

import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.LoginRepository;
import app.view.LoginView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.PojoUserLogin;
import app.api.ApiResponse;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Non-null only between attachView and detach.
     */
    private LoginRepository loginRepository;

    @Override
    public void detach() {
        loginRepository = null;
        super.detach();
    }

    public void attachView(LoginView view) {
        super.attach(view);
        loginRepository = new LoginRepository();
    }

    /**
     * Username is checked before password, and only the first empty field is reported; both must
     * be non-null. Example: username "" and password "" shows only the empty-email message.
     */
    public void login(String username, String password) {
        if (username.isEmpty()) {
            getView().showMessage(R.string.empty_email, null, true);
        } else if (password.isEmpty()) {
            getView().showMessage(R.string.empty_password, null, true);
        } else {
            getView().showLoading();
            disposables.add(loginRepository.login(username, password, new ResponseCallback() {
                @Override
                public void onFailure(Throwable t) {
                    // If the view is null or reports it is not attached, a late failure does
                    // nothing at all, not even hiding loading.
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
                            // Success needs both a success status and a non-null apiResponse.getData().
                            // Anything else falls through to the session-expired check or the
                            // generic error text.
                            if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                                // The data is cast to PojoUserLogin; any other type throws
                                // ClassCastException, which the catch reports as the generic
                                // failure text.
                                PojoUserLogin pojoResponse = (PojoUserLogin) apiResponse.getData();
                                getView().navigateToHome();
                                // The session is stored as logged in, with the id and profile
                                // taken from the reply, so later screens can read them from the
                                // session helper.
                                getView().getSessionHelper().saveSession(true, pojoResponse.getSession_id(), pojoResponse.getProfile());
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
     * The email is not checked locally, so any value, even an empty one, is sent to the server.
     */
    public void forgotPassword(String email) {
        getView().showLoading();
        disposables.add(loginRepository.forgotPassword(email, new ResponseCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (getView() != null && !getView().isNotAttached()) {
                    getView().hideLoading();
                    getView().showMessage(ResponseHelper.getErrorResourceId(t), null, false);
                }
            }

            @Override
            public void onResponse(ApiResponse<?> apiResponse) {
                if (getView() != null && !getView().isNotAttached()) {
                    try {
                        PojoNetworkResponse parsedResponse = ResponseHelper.parseResponse(apiResponse.getBody());
                        getView().hideLoading();
                        // There is no session-expired branch here, so any status other than
                        // success with data shows the server's error text.
                        if (parsedResponse.isSuccess() && apiResponse.getData() != null) {
                            PojoCommon pojoResponse = (PojoCommon) apiResponse.getData();
                            // On success the server's own message is shown.
                            getView().showMessage(0, pojoResponse.getMessage(), false);
                        } else {
                            getView().showMessage(0, ResponseHelper.getErrorMessage(apiResponse.getError()), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().showMessage(R.string.retrofit_failure, null, false);
                    }
                }
            }
        }));
    }
}
