package com.landalia.global;

/**
 * Holds process-wide session state in static fields.
 */
public class NpcCommon {

	/** The signed-in account number, "" when none. */
	public static String mThreeNum = "";
}
