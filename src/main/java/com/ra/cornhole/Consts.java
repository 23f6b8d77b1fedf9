package com.ra.cornhole;

/**
 * Holds the sender ID that GCMIntentService passes to its base class.
 */
public class Consts {
	/**
	 * The project ID which you get from Google API project
	 */
	public static String GSM_SENDER = "YOUR_GCM_SENDER_ID";
}
