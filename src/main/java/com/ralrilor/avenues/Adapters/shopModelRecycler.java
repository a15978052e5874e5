/*
 * Holds one shop row's text values in public fields; the constructor copies each argument straight
 * into its field, taking the merchant logo first and the shop name second, the reverse of the
 * field order.
 */
package com.ralrilor.avenues.Adapters;

public class shopModelRecycler {


    public static final int TEXT_TYPE = 0;
    public String shopName;
    public String MerchantLogo;
    public String categoryLogo;
    public String categoryname;
    public String fristDesc;
    public String MerchantID;


    public shopModelRecycler(String MerchantLogo, String shopName, String categoryLogo, String categoryname, String fristDesc, String MerchantID, int type){

        this.shopName = shopName;
        this.MerchantLogo = MerchantLogo;
        this.categoryLogo = categoryLogo;
        this.categoryname = categoryname;
        this.fristDesc  = fristDesc;
        this.MerchantID = MerchantID;

    }

}
