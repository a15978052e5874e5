package com.ralrilor.avenues.Models;

/**
 * Reply to a merchant's request to join; "Sucess" closes the form.
 */
public class PostMerchantRequestModel {
    private String Result;

    public String getResult() {
        return Result;
    }
}
