/*
 * Declares paired adjust and reset operations, both without arguments or results.
 */
package com.belrotro.vgs.client.api.graphics;

public interface ScreenHeightAdjustable {
	public void adjust();
	public void reset();
}
