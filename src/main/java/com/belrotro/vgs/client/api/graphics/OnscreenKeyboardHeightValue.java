/*
 * Supplies the height of the on-screen keyboard as an integer.
 */
package com.belrotro.vgs.client.api.graphics;

public interface OnscreenKeyboardHeightValue {
	public int getOnscreenKeyboardHeight();
}
