/*
 * Gson target whose only field, MembershipType, must keep the reply's key spelling and case
 * exactly. If the key is missing, the field stays null.
 */
package com.ralrilor.avenues.Models.MemberShipTypeMaster;

import java.util.List;

/**
 * Membership types offered in a country.
 */
public class GetMemberShipTypeMasterByCountry {
    private List<MemberShipTypeByMaster> MembershipType;

    public List<MemberShipTypeByMaster> getMembershipType() {
        return MembershipType;
    }
}
