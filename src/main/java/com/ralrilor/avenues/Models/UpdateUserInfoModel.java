package com.ralrilor.avenues.Models;

/**
 * Reply to a profile update; "Sucess" stores the new values locally.
 */
public class UpdateUserInfoModel {
    private String Result;

    public String getResult() {
        return Result;
    }
}
