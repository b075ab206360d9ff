package com.melmevik.centralsupercenter.models.pojos;

/**
 * This is a Pojo class to hold the API information in it.
 * */

public class PojoUserLogin {

    private String message = "";
    private String session_id = "";
    /**
     * profile starts null and is the only field with a setter, so getProfile may return null.
     */
    private UserProfile profile;

    public String getMessage() {
        return message;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

}
