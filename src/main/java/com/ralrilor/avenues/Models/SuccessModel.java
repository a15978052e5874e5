package com.ralrilor.avenues.Models;

/**
 * Reply to a merchant transaction posted for a scanned member; the screen toasts Result as it is.
 */
public class SuccessModel {
    private String Result;

    public String getResult() {
        return Result;
    }
}
