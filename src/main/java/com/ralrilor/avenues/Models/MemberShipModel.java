package com.ralrilor.avenues.Models;

/**
 * Declared as a field by Register and never filled or read.
 */
public class MemberShipModel {
}
