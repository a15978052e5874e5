package com.ralrilor.avenues.Models;

/**
 * Reply to a password change; Message is shown whatever the Result.
 */
public class UpdatePasswordModel {
    private String Result;

    private String Message;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
