package com.ralrilor.avenues.Models;

/**
 * Promotions for the home slider.
 */
public class PromotionModel {
    private Promotion[] Promotion;

    public Promotion[] getPromotion() {
        return Promotion;
    }
}
