/*
 * Gson target that wraps the member's favourite shops as Merchant entries under the key Merchant.
 */
package com.ralrilor.avenues.Models.MyFavouriteList;

import com.ralrilor.avenues.Models.Merchant;
import java.util.List;

/**
 * The member's favourite shops.
 */
public class MyFavouriteList {
    private List<Merchant> Merchant;

    public List<Merchant> getMerchant() {
        return Merchant;
    }
}
