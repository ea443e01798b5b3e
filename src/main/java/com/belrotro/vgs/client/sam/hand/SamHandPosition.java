/*
 * Five seat slots for hands: the main one plus four sides.
 */
package com.belrotro.vgs.client.sam.hand;

public enum SamHandPosition {
	MAIN, TOP, BOTTOM, LEFT, RIGHT;
}
