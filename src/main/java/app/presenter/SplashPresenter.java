package app.presenter;

import android.os.Handler;
import app.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {

    public void checkSession() {
        if (getView().getSessionHelper().isLoggedIn()) {
            getView().navigateToHome();
        } else {
            // A logged-out user stays on the splash for 2000 ms (2 s) before the login screen
            // opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().navigateToLogin();
                }
            }, 2000);
        }
    }
}
