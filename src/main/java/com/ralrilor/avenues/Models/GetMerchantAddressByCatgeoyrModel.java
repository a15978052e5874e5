package com.ralrilor.avenues.Models;

/**
 * Shop addresses for the map, each with its shop's name, category, logo and discount.
 */
public class GetMerchantAddressByCatgeoyrModel {
    private Address[] Address;

    public Address[] getAddress() {
        return Address;
    }
}
