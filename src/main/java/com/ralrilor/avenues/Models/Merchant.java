/*
 * Gson target for a shop in a list. Every field is a String read from the reply's lowercase keys
 * and exposed only through a getter. ShopDetailsModelMerchantResponse and
 * ShopDetailsModelMerchantSimilarResponse extend this class, so their replies fill these same
 * fields from the same keys.
 */
package com.ralrilor.avenues.Models;

/**
 * A shop as lists carry it. rownum is its place in the list it came from; the next page is asked
 * for with the last rownum shown.
 */
public class Merchant {
    private String id;

    /**
     * Kept as text, so a caller asking for the next page must pass it on as is or parse it itself.
     */
    private String rownum;

    /**
     * The name comes in three language variants; a screen chooses one by the app's language.
     */
    private String nameenglish;

    private String namearabic;

    private String namelanguage3;

    private String categorynameen;

    private String categorynamear;

    private String categorynamelanguage3;

    /**
     * Kept as the text the reply sends; nothing here parses it as a number or percentage.
     */
    private String firstdiscountvalue;

    private String categorylogo;

    private String logoimage;

    private String profileimg;

    private String startdate;

    public String getId() {
        return id;
    }

    public String getRownum() {
        return rownum;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public String getNamearabic() {
        return namearabic;
    }

    public String getNamelanguage3() {
        return namelanguage3;
    }

    public String getCategorynameen() {
        return categorynameen;
    }

    public String getCategorynamear() {
        return categorynamear;
    }

    public String getCategorynamelanguage3() {
        return categorynamelanguage3;
    }

    public String getFirstdiscountvalue() {
        return firstdiscountvalue;
    }

    public String getCategorylogo() {
        return categorylogo;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public String getProfileimg() {
        return profileimg;
    }

    public String getStartdate() {
        return startdate;
    }
}
