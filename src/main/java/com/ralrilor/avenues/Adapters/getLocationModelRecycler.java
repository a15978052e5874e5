package com.ralrilor.avenues.Adapters;

public class getLocationModelRecycler {
    public String counteryname, getLocation, getLong;
    public static final int TEXT_TYPE = 0;

    /**
     * The direction argument is stored as getLocation. The type argument is dropped.
     */
    public getLocationModelRecycler(String countryName, String direction,
                                    String getLong, int type) {
        this.counteryname = countryName;
        this.getLocation = direction;
        this.getLong = getLong;
    }

}
