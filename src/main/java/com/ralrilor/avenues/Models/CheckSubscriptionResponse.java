/*
 * Read-only result of a subscription check. Each field is bound by SerializedName to a capitalised
 * JSON key, and with only getters exposed, values can arrive only through deserialization. Numeric
 * keys land in int fields, which stay 0 when the key is absent, while String fields stay null.
 */
package com.ralrilor.avenues.Models;

import com.google.gson.annotations.SerializedName;

public class CheckSubscriptionResponse {


    @SerializedName("Result")
    private String result;
    @SerializedName("PkId")
    private int pkId;
    @SerializedName("SubId")
    private int subId;
    @SerializedName("PayId")
    private int payId;
    @SerializedName("PayNameEn")
    private String payNameEn;
    /**
     * The field spelling paynameAr differs from the key PayNameAr. The annotation, not the field
     * name, decides the mapping, so renaming the field keeps the mapping only while the annotation
     * stays.
     */
    @SerializedName("PayNameAr")
    private String paynameAr;
    @SerializedName("SubNameEn")
    private String subNameEn;
    @SerializedName("SubNameAr")
    private String subNameAr;
    @SerializedName("MessageNameEn")
    private String messageNameEn;
    @SerializedName("MessageNameAr")
    private String messageNameAr;
    /**
     * An int, so a missing UserID and a real 0 both read as 0; a non-integer value under this key
     * makes Gson parsing fail.
     */
    @SerializedName("UserID")
    private int userId;
    @SerializedName("CountryID")
    private int countryId;
    @SerializedName("Message")
    private String message;


    public String getResult() {
        return result;
    }

    public int getPkId() {
        return pkId;
    }

    public int getSubId() {
        return subId;
    }

    public int getPayId() {
        return payId;
    }

    public String getPayNameEn() {
        return payNameEn;
    }

    public String getPaynameAr() {
        return paynameAr;
    }

    public String getSubNameEn() {
        return subNameEn;
    }

    public String getSubNameAr() {
        return subNameAr;
    }

    public String getMessageNameEn() {
        return messageNameEn;
    }

    public String getMessageNameAr() {
        return messageNameAr;
    }

    public int getUserId() {
        return userId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getMessage() {
        return message;
    }
}
