/*
 * Wraps a Country array and a Result string. The getter hands back the stored array itself, and
 * toString prints the array's type and hash rather than its countries.
 */
package com.ralrilor.avenues.Models;

public class CounteryModel {
    private Country[] Country;

    private String Result;

    public Country[] getCountry ()
    {
        return Country;
    }

    public void setCountry (Country[] Country)
    {
        this.Country = Country;
    }

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Country = "+Country+", Result = "+Result+"]";
    }
}
