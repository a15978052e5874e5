/*
 * Gson target for nationalities: a list under the key Nationality, each entry an id plus names in
 * English, Arabic and a third language. The nested class is static so that Gson can create it on
 * its own.
 */
package com.ralrilor.avenues.Models;

import java.util.List;

/**
 * Nationalities, read as a List.
 */
public class NationalityModel {
    private List<Nationality> Nationality;

    public List<Nationality> getNationality() {
        return Nationality;
    }

    public static class Nationality {
        /**
         * Kept as a String, exactly as the reply sends it.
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
