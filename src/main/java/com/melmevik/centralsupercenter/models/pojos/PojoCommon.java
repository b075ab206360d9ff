/*
 * A read-only holder: both fields start as empty strings and are exposed only through getters,
 * with no setters.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * A reply that carries a message for the user and, for a placed order, the payment page's url.
 */
public class PojoCommon {

    private String message = "";
    private String url = "";

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
