package com.ralrilor.avenues.Models;

/**
 * Reply to a contact-us request; "Sucess" closes the form, any other Result is shown as it is.
 */
public class WriteModel {
    private String Result;

    public String getResult() {
        return Result;
    }
}
