package com.ralrilor.avenues.Models;

/**
 * Reply to a member login: Result is "Sucess", "Activate" or "Renew" (then the inherited ids
 * name the membership to renew); anything else is a failed login.
 */
public class LoginModel extends RenewLoginModel {
    private String Result;

    private UserInfo[] UserInfo;

    public String getResult() {
        return Result;
    }

    public UserInfo[] getUserInfo() {
        return UserInfo;
    }
}
