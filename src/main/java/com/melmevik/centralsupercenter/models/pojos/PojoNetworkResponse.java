/*
 * Each check calls equals on a literal, so a null status, or any other value, makes it return
 * false.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * The envelope of every API reply: its status tells success, an error or an expired session.
 */
public class PojoNetworkResponse {

    private String status = "";

    public boolean isSessionExpired() {
        return "session_expired".equals(status);
    }

    public boolean isSuccess() {
        return "success".equals(status);
    }
}
