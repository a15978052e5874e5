/*
 * Holds one shop's name and identifier for filterShopAdapter; the type argument is not stored.
 */
package com.ralrilor.avenues.Adapters;

public class filterShopModelRecycler {
    public String shopName,ID;
    public static final int TEXT_TYPE = 0;

    public filterShopModelRecycler(String shopName, String ID, int type) {
        this.shopName = shopName;
        this.ID = ID;
    }

}
