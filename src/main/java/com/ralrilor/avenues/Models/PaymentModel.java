/*
 * Gson target for payment types: an array, each entry an id and names in three languages.
 */
package com.ralrilor.avenues.Models;

/**
 * Payment types offered in a country, read as an array.
 */
public class PaymentModel {
    private PaymentType[] PaymentType;

    public PaymentType[] getPaymentType() {
        return PaymentType;
    }

    public static class PaymentType {
        /**
         * Renew compares this id as a String with its stored payment id to preselect an entry, and
         * copies it back when the user picks another one.
         */
        private String id;

        private String nameenglish;

        private String namearabic;

        private String namelanguage3;

        public String getId() {
            return id;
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
    }
}
