/*
 * Gson target whose Merchant list holds full shop-detail entries rather than plain Merchant, so
 * each entry also carries the detail fields.
 */
package com.ralrilor.avenues.Models.RecentlyJoin;

import com.ralrilor.avenues.Models.ShopDetailsModel.ShopDetailsModelMerchantResponse;
import java.util.List;

/**
 * Newest shops for the home page.
 */
public class RecentlyJoinResponse {
    private List<ShopDetailsModelMerchantResponse> Merchant;

    public List<ShopDetailsModelMerchantResponse> getMerchant() {
        return Merchant;
    }
}
