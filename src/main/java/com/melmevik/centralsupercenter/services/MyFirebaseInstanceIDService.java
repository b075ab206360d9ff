/*
 * Receives Firebase Cloud Messaging token refreshes and only hands each new token on to the
 * library's default handling.
 */
package com.melmevik.centralsupercenter.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshToken) {
        super.onNewToken(refreshToken);
    }
}
