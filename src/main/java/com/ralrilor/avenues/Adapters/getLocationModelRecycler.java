/*
 * Holds one city's name and its latitude and longitude, kept as strings, for a getLocationAdapter
 * row.
 */
package com.ralrilor.avenues.Adapters;

public class getLocationModelRecycler {
    public String cityName, lat, lng;
    public static final int TEXT_TYPE = 0;

    /**
     * The type argument is dropped.
     */
    public getLocationModelRecycler(String cityName, String lat,
                                    String lng, int type) {
        this.cityName = cityName;
        this.lat = lat;
        this.lng = lng;
    }

}
