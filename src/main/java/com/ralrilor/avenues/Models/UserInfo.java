/*
 * Gson target for a member, readable only through getters, with every value kept as the String the
 * reply sends, dates included. Nothing here parses birthdate or expiredate. A caller can use the
 * pattern M/d/yyyy h:mm:ss a with an English locale, since AM and PM are text; it reads 7/16/1990
 * 12:00:00 AM as midnight on 16 July 1990.
 */
package com.ralrilor.avenues.Models;

/**
 * A member as the login and registration replies carry it. birthdate and expiredate come as
 * month/day/year followed by a time, e.g. "7/16/1990 12:00:00 AM".
 */
public class UserInfo {
    /**
     * Kept as text, so a caller that needs a number must parse it, and parsing a null or
     * non-numeric id throws.
     */
    private String id;

    private String email;

    private String name;

    private String userimg;

    private String mobile;

    private String qrpath;

    private String activationcode;

    private String activationstate;

    /**
     * The same month/day/year text as birthdate; any comparison with today needs it parsed first,
     * because comparing the strings does not follow date order.
     */
    private String expiredate;

    private String nationalityid;

    private String nationalitynameen;

    private String nationalitynamear;

    private String gender;

    private String userdescriptionar;

    private String userdescriptionen;

    private String userdescriptionlanguage3;

    private String birthdate;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQrpath() {
        return qrpath;
    }

    public String getActivationcode() {
        return activationcode;
    }

    public String getActivationstate() {
        return activationstate;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public String getNationalityid() {
        return nationalityid;
    }

    public String getNationalitynameen() {
        return nationalitynameen;
    }

    public String getNationalitynamear() {
        return nationalitynamear;
    }

    public String getGender() {
        return gender;
    }

    public String getUserdescriptionar() {
        return userdescriptionar;
    }

    public String getUserdescriptionen() {
        return userdescriptionen;
    }

    public String getUserdescriptionlanguage3() {
        return userdescriptionlanguage3;
    }

    public String getBirthdate() {
        return birthdate;
    }
}
