/*
 * Gson target for a merchant login reply: Result plus an array of MerchantInfo. Each entry carries
 * a branch id, the branch name in three languages and its offer text in three languages. The array
 * stays null when the reply lacks the key, so a caller must check it before reading index 0.
 */
package com.ralrilor.avenues.Models;

/**
 * Reply to a merchant login; MerchantInfo[0] holds the branch and its offer.
 */
public class MerchantRegisterModel {
    private String Result;

    private MerchantInfo[] MerchantInfo;

    public String getResult() {
        return Result;
    }

    public MerchantInfo[] getMerchantInfo() {
        return MerchantInfo;
    }

    /**
     * Static nested, so Gson can build it without an instance of the outer class.
     */
    public static class MerchantInfo {
        private String id;

        private String branchnamear;

        private String branchnameen;

        private String branchnamelanguage3;

        private String offerAr;

        private String offerEn;

        private String offerLanguage3;

        public String getId() {
            return id;
        }

        public String getBranchnamear() {
            return branchnamear;
        }

        public String getBranchnameen() {
            return branchnameen;
        }

        public String getBranchnamelanguage3() {
            return branchnamelanguage3;
        }

        public String getOfferAr() {
            return offerAr;
        }

        public String getOfferEn() {
            return offerEn;
        }

        public String getOfferLanguage3() {
            return offerLanguage3;
        }
    }
}
