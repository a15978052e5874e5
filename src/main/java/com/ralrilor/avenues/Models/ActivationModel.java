/*
 * Carries a five-field response (Result, Url, Message, UserID and PayType), all Strings. Each
 * field has a getter and a setter that pass the value through unchanged, with no validation or
 * defaults, so a field that is never set stays null.
 */
package com.ralrilor.avenues.Models;

public class ActivationModel {
    private String Result;

    private String Url;

    private String Message;

    private String UserID;

    private String PayType;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public String getUrl ()
    {
        return Url;
    }

    public void setUrl (String Url)
    {
        this.Url = Url;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getUserID ()
    {
        return UserID;
    }

    public void setUserID (String UserID)
    {
        this.UserID = UserID;
    }

    public String getPayType ()
    {
        return PayType;
    }

    public void setPayType (String PayType)
    {
        this.PayType = PayType;
    }

    /**
     * Builds a one-line debug string by concatenation; a null field prints as the text null rather
     * than causing a failure.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Url = "+Url+", Message = "+Message+", UserID = "+UserID+", PayType = "+PayType+"]";
    }
}
