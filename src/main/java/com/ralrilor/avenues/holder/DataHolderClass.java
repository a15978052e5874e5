/*
 * Lazily created shared holder that passes a distributor's position and id between screens as
 * strings. getInstance creates the object on first call and returns the same one afterwards.
 * setDataObject can replace it, and passing null makes the next getInstance build a fresh, empty
 * holder.
 */
package com.ralrilor.avenues.holder;

public class DataHolderClass {
    private static DataHolderClass dataObject = null;
    private String distributor_position;
    private String distributor_id;

    private DataHolderClass() {
    }

    public static DataHolderClass getInstance() {
        if (dataObject == null)
            dataObject = new DataHolderClass();
        return dataObject;
    }

    /**
     * Unlike getInstance, never creates the object, so it returns null before the first
     * getInstance call.
     */
    public static DataHolderClass getDataObject() {
        return dataObject;
    }

    public static void setDataObject(DataHolderClass dataObject) {
        DataHolderClass.dataObject = dataObject;
    }

    public String getDistributor_position() {
        return this.distributor_position;
    }

    public void setDistributor_position(String value) {
        this.distributor_position = value;
    }
    public String getDistributor_id() {
        return this.distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

}
