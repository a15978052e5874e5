package com.ralrilor.avenues.Models.ShopDetailsModel;

import com.ralrilor.avenues.Models.Address;
import java.util.List;

/**
 * A shop's details: Merchant[0] is the shop, MerchantSimilar other shops of its category (null when
 * the shop is unknown), MerchantPhotos its slider, Address its branches.
 */
public class ShopDetailsModelResponse {
    private List<ShopDetailsModelMerchantResponse> Merchant;

    private List<ShopDetailsModelMerchantSimilarResponse> MerchantSimilar;

    private List<MerchantPhoto> MerchantPhotos;

    private List<Address> Address;

    public List<ShopDetailsModelMerchantResponse> getMerchant() {
        return Merchant;
    }

    public List<ShopDetailsModelMerchantSimilarResponse> getMerchantSimilar() {
        return MerchantSimilar;
    }

    public List<MerchantPhoto> getMerchantPhotos() {
        return MerchantPhotos;
    }

    public List<Address> getAddress() {
        return Address;
    }

    public static class MerchantPhoto {
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }
    }
}
