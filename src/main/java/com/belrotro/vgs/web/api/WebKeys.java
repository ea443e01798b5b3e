/*
 * Request parameter keys for the change-password fields.
 */
package com.belrotro.vgs.web.api;

public class WebKeys {

	// Change password
	public static final String CURRENT_PASSWORD = "cp";

	public static final String NEW_PASSWORD = "np";
}
