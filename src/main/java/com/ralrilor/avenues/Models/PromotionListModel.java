package com.ralrilor.avenues.Models;

/**
 * Promotions for the promotions list.
 */
public class PromotionListModel {
    private Promotion[] Promotion;

    public Promotion[] getPromotion() {
        return Promotion;
    }
}
