/*
 * Holds one discount row's text and identifier for discountAdapter; the type argument is not
 * stored.
 */
package com.ralrilor.avenues.Adapters;

public class discountModelRecycler {
    public String counteryname,counteryID;
    public static final int TEXT_TYPE = 0;

    public discountModelRecycler(String countryName, String counterID, int type) {
        this.counteryname = countryName;
        this.counteryID = counterID;
    }

}
