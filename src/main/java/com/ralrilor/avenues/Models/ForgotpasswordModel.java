package com.ralrilor.avenues.Models;

/**
 * Reply to a forgotten-password request; Message is shown whatever the Result.
 */
public class ForgotpasswordModel {
    private String Result;

    private String Message;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
