/*
 * Reports the integer screen width and height, their ratio as a float, and the resolution in use.
 */
package com.belrotro.vgs.client.api.graphics;

public interface ScreenInfo {
	int getScreenWidth();
	int getScreenHeight();
	float getWHRatio();
	DisplayResolution getDisplayResolution();
}
