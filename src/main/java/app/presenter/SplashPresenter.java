/*
 * Chooses the first screen after launch from the session helper's logged-in flag. A logged-in user
 * goes to home at once; otherwise the login screen opens after a 2000 ms delay posted on a
 * Handler, which detach cancels.
 */
package app.presenter;

import android.os.Handler;
import app.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * the presenter.
     */
    private final Handler handler = new Handler();

    public void checkSession() {
        if (getView().getSessionHelper().isLoggedIn()) {
            getView().navigateToHome();
        } else {
            // The delayed navigation holds no check of its own, so it depends on detach removing
            // it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getView().navigateToLogin();
                }
            }, 2000);
        }
    }

    @Override
    public void detach() {
        // A splash left within the 2 s does not open the login screen.
        handler.removeCallbacksAndMessages(null);
        super.detach();
    }
}
