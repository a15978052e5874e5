/*
 * Wraps a Category array and a Result string. The array is stored and returned by reference, and
 * toString shows only the array's type and hash, not its categories.
 */
package com.ralrilor.avenues.Models;

public class CategoryModel {
    private Category[] Category;

    private String Result;

    public Category[] getCategory ()
    {
        return Category;
    }

    public void setCategory (Category[] Category)
    {
        this.Category = Category;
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
        return "ClassPojo [Category = "+Category+", Result = "+Result+"]";
    }

}
