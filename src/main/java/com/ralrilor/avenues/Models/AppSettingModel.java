package com.ralrilor.avenues.Models;

/**
 * Holds a WS_GetAppSetting reply. InviteLink is a link prefix to which the user id is appended.
 */
public class AppSettingModel {
    private String Result;

    private String InviteLink;

    public String getInviteLink ()
    {
        return InviteLink;
    }
}
