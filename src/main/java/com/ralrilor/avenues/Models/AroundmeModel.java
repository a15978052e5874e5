/*
 * Wraps a Result string and an array of Address records. The getter returns the stored array
 * itself, so changing its elements changes this object's contents.
 */
package com.ralrilor.avenues.Models;

public class AroundmeModel {
    private String Result;

    private Address[] Address;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public Address[] getAddress ()
    {
        return Address;
    }

    public void setAddress (Address[] Address)
    {
        this.Address = Address;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Address = "+Address+"]";
    }
}
