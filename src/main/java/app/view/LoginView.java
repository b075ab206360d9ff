/*
 * Adds to BaseView the one step taken after a login succeeds.
 */
package app.view;

/**
 * The login form; a successful login leaves for home.
 */
public interface LoginView extends BaseView {

    void navigateToHome();
}
