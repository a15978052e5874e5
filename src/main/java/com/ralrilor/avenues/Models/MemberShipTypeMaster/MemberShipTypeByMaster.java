/*
 * Gson target for one membership type: its name in three languages and its list of options, each
 * option an instance of the nested class. Callers pick the English, Arabic or third-language field
 * by Constant.language. Renew walks every option of every type, matches each ID against its
 * current membership id and shows that option's Concate name.
 */
package com.ralrilor.avenues.Models.MemberShipTypeMaster;

import java.util.List;

/**
 * A membership type and its options.
 */
public class MemberShipTypeByMaster {
    private String NameEnglish;

    private String NameArabic;

    private String NameLanguage3;

    /**
     * Spelled Detials to match the reply's key; Gson maps fields by name, so renaming it would
     * leave the list null after parsing.
     */
    private List<MemberShipTypeDetailsByMaster> Detials;

    public String getNameEnglish() {
        return NameEnglish;
    }

    public String getNameArabic() {
        return NameArabic;
    }

    public String getNameLanguage3() {
        return NameLanguage3;
    }

    public List<MemberShipTypeDetailsByMaster> getDetials() {
        return Detials;
    }

    /**
     * One option. Price is the amount, a space and the currency; an amount of "0" is a free option.
     * Static, so that Gson can create it.
     */
    public static class MemberShipTypeDetailsByMaster {
        /**
         * Compared as a String with Renew's membership id, so the text must match exactly; for
         * example "5" and "05" do not match.
         */
        private String ID;

        /**
         * For example "100 USD" is an amount of 100 in USD, and "0 USD" would be a free option.
         */
        private String Price;

        private String NameEnglish;

        private String NameArabic;

        private String NameLanguage3;

        private String DescEn;

        private String DescAr;

        private String DescLanguage3;

        /**
         * Renew shows these Concate fields, not the plain Name fields, for the chosen option,
         * picking one of the three by language.
         */
        private String ConcateNameEn;

        private String ConcateNameAr;

        private String ConcateNameLanguage3;

        public String getID() {
            return ID;
        }

        public String getPrice() {
            return Price;
        }

        public String getNameEnglish() {
            return NameEnglish;
        }

        public String getNameArabic() {
            return NameArabic;
        }

        public String getNameLanguage3() {
            return NameLanguage3;
        }

        public String getDescEn() {
            return DescEn;
        }

        public String getDescAr() {
            return DescAr;
        }

        public String getDescLanguage3() {
            return DescLanguage3;
        }

        public String getConcateNameEn() {
            return ConcateNameEn;
        }

        public String getConcateNameAr() {
            return ConcateNameAr;
        }

        public String getConcateNameLanguage3() {
            return ConcateNameLanguage3;
        }
    }
}
