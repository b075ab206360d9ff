/*
 * Its fields start as empty strings; the country picker shows the name with the dial code and
 * filters on both.
 */
package com.melmevik.centralsupercenter.models.pojos;

/**
 * One country of the bundled countries list: its name, its phone dialling code and its ISO code.
 */
public class Country {

    private String name = "";
    private String dial_code = "";
    private String code = "";

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dial_code;
    }
}
