package com.ralrilor.avenues.Models;

/**
 * Reply to a registration: "Activate" with the new member in UserInfo[0]; any other Result is shown.
 */
public class PostmembershipModel {
    private String Result;

    private UserInfo[] UserInfo;

    public String getResult() {
        return Result;
    }

    public UserInfo[] getUserInfo() {
        return UserInfo;
    }
}
