/*
 * Adds to BaseView one call that closes the contact form.
 */
package app.view;

/**
 * The send-message form; it closes once the message has been sent.
 */
public interface ContactView extends BaseView {

    void closeScreen();
}
