package com.ralrilor.avenues.Models;

/**
 * The membership to renew: the ids are strings because callers put them straight into a Bundle.
 */
public class RenewLoginModel {
    private String CountryID;

    private String UserID;

    private String SubId;

    private String PayId;

    private String PkId;

    public String getCountryID() {
        return CountryID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getSubId() {
        return SubId;
    }

    public String getPayId() {
        return PayId;
    }

    public String getPkId() {
        return PkId;
    }
}
