/*
 * Adds a single step to the common view members: opening home.
 */
package app.view;

/**
 * The sign-up form; a successful sign-up signs the user in and opens home.
 */
public interface SignUpView extends BaseView {

    void openHomeScreen();
}
