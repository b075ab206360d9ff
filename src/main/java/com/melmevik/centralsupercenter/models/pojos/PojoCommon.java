package com.melmevik.centralsupercenter.models.pojos;

/**
 * A reply that carries only a message for the user.
 */
public class PojoCommon {

    private String message = "";

    public String getMessage() {
        return message;
    }
}
