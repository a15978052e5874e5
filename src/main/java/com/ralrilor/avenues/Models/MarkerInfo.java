/*
 * Mutable bean for one shop marker on the near-me map. Whoever creates the marker fills it through
 * the setters, and the tap handler reads it back through the getters to fill its dialog. There is
 * no constructor logic and no validation, so a field never set stays null.
 */
package com.ralrilor.avenues.Models;

import com.google.android.gms.maps.model.LatLng;

/**
 * What the near-me map keeps for one shop marker, to fill the dialog shown when the marker is
 * tapped. markerId is the map's id of the marker.
 */
public class MarkerInfo {
    private String shopName;

    private String shopCategory;

    private String merchantId;

    private String shopImageUrl;

    private LatLng position;

    /**
     * Kept as the text it arrived as; no number is parsed here, so any formatting is left to
     * whoever shows it.
     */
    private String firstDiscountValue;

    /**
     * A String rather than a number, so a lookup must compare it as text with the id the map gives
     * for the tapped marker.
     */
    private String markerId;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    public void setShopImageUrl(String shopImageUrl) {
        this.shopImageUrl = shopImageUrl;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getFirstDiscountValue() {
        return firstDiscountValue;
    }

    public void setFirstDiscountValue(String firstDiscountValue) {
        this.firstDiscountValue = firstDiscountValue;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }
}
