/*
 * Holds one country row's display name, image URL and identifier for counteryAdapter; the type
 * argument is accepted but not stored.
 */
package com.ralrilor.avenues.Adapters;

public class countryModelRecycler {
    public String counteryname;
    public  String counteryImage,counteryID;
    public static final int TEXT_TYPE = 0;

    public countryModelRecycler(String countryName, String counterImage, String counteryID, int type) {
        this.counteryname = countryName;
        this.counteryImage = counterImage;
        this.counteryID = counteryID;
    }

}
