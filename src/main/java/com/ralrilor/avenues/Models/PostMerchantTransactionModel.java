package com.ralrilor.avenues.Models;

/**
 * Reply to a redemption by merchant code; only the English message is shown.
 */
public class PostMerchantTransactionModel {
    private String MessageEn;

    public String getMessageEn() {
        return MessageEn;
    }
}
