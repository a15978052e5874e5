/*
 * Gson target that extends Merchant with the fields a shop's page needs: social links, a phone
 * number, share text, a policy and a description. The last three come in three languages each.
 * Gson fills inherited and declared fields from the same object and rejects a class hierarchy that
 * declares two fields with the same name, so the names here must not repeat Merchant's.
 */
package com.ralrilor.avenues.Models.ShopDetailsModel;

import com.ralrilor.avenues.Models.Merchant;

/**
 * A shop with the details its page shows. isfavourit is "1" when it is the user's favourite, else "0".
 * The links are empty strings, not null, when the shop has none.
 */
public class ShopDetailsModelMerchantResponse extends Merchant {
    /**
     * Kept as text, so a check must compare it with "1" rather than parse it; a missing key leaves
     * it null.
     */
    private String isfavourit;

    private String facebook;

    private String twitter;

    /**
     * Gson maps this field to the key "instgram" as spelled, so renaming it would leave it null.
     */
    private String instgram;

    private String website;

    private String snapChat;

    private String mobile;

    private String sharemessageen;

    private String sharemessagear;

    private String sharemessagelanguage3;

    /**
     * The police fields follow the reply's key spelling; Gson matches them by name, so renaming
     * one empties it.
     */
    private String policeen;

    private String policear;

    private String policeslanguage3;

    private String descen;

    private String descar;

    private String desclanguage3;

    public String getIsfavourit() {
        return isfavourit;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstgram() {
        return instgram;
    }

    public String getWebsite() {
        return website;
    }

    public String getSnapChat() {
        return snapChat;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSharemessageen() {
        return sharemessageen;
    }

    public String getSharemessagear() {
        return sharemessagear;
    }

    public String getSharemessagelanguage3() {
        return sharemessagelanguage3;
    }

    public String getPoliceen() {
        return policeen;
    }

    public String getPolicear() {
        return policear;
    }

    public String getPoliceslanguage3() {
        return policeslanguage3;
    }

    public String getDescen() {
        return descen;
    }

    public String getDescar() {
        return descar;
    }

    public String getDesclanguage3() {
        return desclanguage3;
    }
}
