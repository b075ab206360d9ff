/*
 * The text fields start as empty strings and push_on starts as 0, and all are read through
 * getters. push_on is the only field with a setter, which makes it the one value the app can
 * change on an existing profile after construction.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * The signed-in user's profile as the server sends it and the session keeps it.
 */
public class UserProfile {

    private String firstname = "";
    private String lastname = "";
    private String email = "";
    private String country_code = "";
    private String phone = "";
    private String image = "";
    private Integer push_on = 0;

    public String getCountryCode() {
        return country_code;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getImage() {
        return image;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getPushOn() {
        return push_on;
    }

    public void setPushOn(Integer pushOn) {
        this.push_on = pushOn;
    }
}
