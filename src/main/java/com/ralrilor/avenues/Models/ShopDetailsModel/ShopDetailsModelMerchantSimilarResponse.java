package com.ralrilor.avenues.Models.ShopDetailsModel;

import com.ralrilor.avenues.Models.Merchant;

/**
 * Another shop of the same category, shown under "more for you".
 */
public class ShopDetailsModelMerchantSimilarResponse extends Merchant {
}
