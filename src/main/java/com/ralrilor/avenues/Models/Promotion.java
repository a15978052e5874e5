/*
 * Gson target for one promotion, readable only through getters. Every field is a String, so type
 * is compared as text, such as "1", not as a number.
 */
package com.ralrilor.avenues.Models;

/**
 * One promotion. type "1" opens the shop merchantid, type "2" opens link.
 */
public class Promotion {
    private String id;

    private String mainimage;

    private String type;

    private String merchantid;

    private String link;

    public String getId() {
        return id;
    }

    public String getMainimage() {
        return mainimage;
    }

    public String getType() {
        return type;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getLink() {
        return link;
    }
}
