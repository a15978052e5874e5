package com.ralrilor.avenues.Models;

import java.util.List;

/**
 * Shops picked for the user (home "our picks").
 */
public class MerchantRecentlyJoinModel {
    private List<Merchant> Merchant;

    public List<Merchant> getMerchant() {
        return Merchant;
    }
}
