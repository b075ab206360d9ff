/*
 * One call carries the email the user entered in the dialog.
 */
package com.melmevik.centralsupercenter.views.listeners;

/**
 * The screen behind the forgot-password dialog.
 */
public interface ForgotPasswordListener {

    void forgotPassword(String email);
}
