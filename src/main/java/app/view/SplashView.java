/*
 * A presenter picks the destination, and the view only carries out that navigation.
 */
package app.view;

/**
 * The splash screen: it leaves for home when a session is saved, else for the login form.
 */
public interface SplashView extends BaseView {

    void navigateToHome();

    void navigateToLogin();
}
