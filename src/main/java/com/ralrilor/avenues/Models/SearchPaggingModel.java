package com.ralrilor.avenues.Models;

/**
 * One page of shops; an empty array, not null, when nothing more matches.
 */
public class SearchPaggingModel {
    private Merchant[] Merchant;

    public Merchant[] getMerchant() {
        return Merchant;
    }
}
