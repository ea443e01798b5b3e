package com.belrotro.vgs.client.api.meta;

/**
 * Update outcomes: mandatory, recommended, or no update required.
 */
public enum UpdateAction {
	MUST, RECOMMEND, NO_ACTION
}
