/*
 * Describes a resolution through a scale ratio and pixel sizes in landscape and portrait, plus a
 * default instance.
 */
package com.belrotro.vgs.client.api.graphics;

public interface DisplayResolution {
	public float getScaleRatio();
	public int getLandscapeWidth();
	public int getLandscapeHeight();
	public int getPortraitWidth();
	public int getPortraitHeight();
	public DisplayResolution getDefault();
}
