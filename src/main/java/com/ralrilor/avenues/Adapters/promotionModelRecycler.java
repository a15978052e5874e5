/*
 * Holds one promotion's image URL, which promotionAdapter shows, and an isFromNotification flag
 * that the adapter does not read.
 */
package com.ralrilor.avenues.Adapters;

public class promotionModelRecycler {
    public String promotionLogo;
    public boolean isFromNotification;
    public static final int TEXT_TYPE = 0;

    public promotionModelRecycler(String promotionLogo, boolean isFromNotification) {
        this.promotionLogo = promotionLogo;
        this.isFromNotification = isFromNotification;

    }

}
