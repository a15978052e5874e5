package com.ralrilor.avenues.Models.MemberShipTypeMaster;

/**
 * Created by Register and never filled or read.
 */
public class MemberShipTypeMasterResponse {
}
