/*
 * Validates a sign-up form and registers the user through UserRepository. On success it stores the
 * returned session and profile through the view's session helper and then opens the home screen.
 * The repository exists between attachView and detach. Server errors show their text, and an
 * expired session goes to onSessionExpired.
 */
package app.presenter;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;
import com.melmevik.centralsupercenter.models.pojos.PojoUserLogin;
import com.melmevik.centralsupercenter.utils.CommonUtils;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.UserRepository;
import app.view.SignUpView;

public class SignUpPresenter extends BasePresenter<SignUpView> {
    private UserRepository userRepository;

    @Override
    public void detach() {
        userRepository = null;
        super.detach();
    }

    public void attachView(SignUpView signUpView) {
        super.attach(signUpView);
        userRepository = new UserRepository();
    }

    /**
     * Checks stop at the first failure. The email must be present before its format is tested, and
     * the password must be present before its length is tested. lastName is not checked and is
     * sent as given.
     */
    public void signUp(String firstName, String lastName, String email, String countryCode, String phone, String password) {
        if (firstName.isEmpty()) {
            getView().showMessage(R.string.enter_firstname, null, true);
        } else if (email.isEmpty()) {
            getView().showMessage(R.string.empty_email, null, true);
        } else if (!CommonUtils.isValidEmail(email)) {
            getView().showMessage(R.string.enter_valid_email, null, true);
        } else if (countryCode.isEmpty()) {
            getView().showMessage(R.string.select_country_code, null, true);
        } else if (phone.isEmpty()) {
            getView().showMessage(R.string.enter_phone_number, null, true);
        } else if (password.isEmpty()) {
            getView().showMessage(R.string.empty_password, null, true);
        } else if (!CommonUtils.isValidPasswordLength(password)) {
            getView().showMessage(R.string.invalid_password, null, true);
        } else {
            getView().showLoading();
            // UserRepository takes email and password before countryCode and phone, an order that
            // differs from this method's own parameters.
            disposables.add(userRepository.signUp(firstName, lastName, email, password, countryCode, phone, new ResponseCallback() {
                @Override
                public void onFailure(Throwable e) {
                    // A reply that arrives after the view has gone is dropped.
                    if (getView() != null && !getView().isNotAttached()) {
                        getView().hideLoading();
                        getView().showMessage(ResponseHelper.getErrorResourceId(e), null, true);
                    }
                }

                @Override
                public void onResponse(ApiResponse<?> response) {
                    if (getView() != null && !getView().isNotAttached()) {
                        try {
                            getView().hideLoading();
                            PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());

                            if (pojoResp.isSuccess() && response.getData() != null) {
                                PojoUserLogin pojoLogin = (PojoUserLogin) response.getData();
                                // The session id and profile from the reply are saved before
                                // openHomeScreen, so they are in place when the next screen
                                // starts.
                                getView().getSessionHelper().saveSession(true, pojoLogin.getSession_id(), pojoLogin.getProfile());
                                getView().openHomeScreen();
                            } else if (pojoResp.isSessionExpired()){
                                getView().onSessionExpired();
                            } else {
                                getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                            }
                        } catch (Exception e) {
                            // Loading was hidden at the top of the try, so a failed parse or a
                            // failed cast to PojoUserLogin only needs the generic failure message.
                            e.printStackTrace();
                            getView().showMessage(R.string.retrofit_failure, null, true);
                        }
                    }
                }
            }));
        }
    }
}
