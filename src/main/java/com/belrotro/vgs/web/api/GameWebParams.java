package com.belrotro.vgs.web.api;

/**
 * Parameter keys for web requests.
 */
public class GameWebParams {
	
	/**
	 * These letters are the request keys themselves, so senders and readers must use the same
	 * strings.
	 */
	public static final String GENDER_PARAM = "g";

	public static final String MOBILE_PARAM = "m";
}
