package com.ralrilor.avenues.holder;

/**
 * One row of the home "our picks" list, built from a picked shop: offerImage is its logo,
 * offerShopImage its profile image, shopOfferName its name and shopDetailsOffer its category
 * name, both in the current language.
 */
public class OurPicksAdapterModel {
    private String offerImage;

    private String offerDiscount;

    private String shopOfferName;

    private String shopDetailsOffer;

    private String startDate;

    private String offerShopImage;

    private String itemId;

    public OurPicksAdapterModel(String offerImage, String offerDiscount, String shopOfferName, String shopDetailsOffer, String startDate, String offerShopImage, String itemId) {
        this.offerImage = offerImage;
        this.offerDiscount = offerDiscount;
        this.shopOfferName = shopOfferName;
        this.shopDetailsOffer = shopDetailsOffer;
        this.startDate = startDate;
        this.offerShopImage = offerShopImage;
        this.itemId = itemId;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public String getShopOfferName() {
        return shopOfferName;
    }

    public String getShopDetailsOffer() {
        return shopDetailsOffer;
    }

    public String getOfferShopImage() {
        return offerShopImage;
    }

    public String getItemId() {
        return itemId;
    }
}
