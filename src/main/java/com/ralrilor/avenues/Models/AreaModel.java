/*
 * Wraps a Result string and an Area array. toString prints the array's type and hash rather than
 * its elements, so Arrays.toString is needed to see them.
 */
package com.ralrilor.avenues.Models;

public class AreaModel {
    private String Result;

    private Area[] Area;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public Area[] getArea ()
    {
        return Area;
    }

    public void setArea (Area[] Area)
    {
        this.Area = Area;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Area = "+Area+"]";
    }
}
