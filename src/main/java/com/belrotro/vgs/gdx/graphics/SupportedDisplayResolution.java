/*
 * Fixed set of display resolutions, each stored as a landscape width and height with its own scale
 * ratio. Portrait sizes are the landscape ones swapped, and fromValues maps an exact landscape
 * pair back to its constant.
 */
package com.belrotro.vgs.gdx.graphics;

import com.belrotro.vgs.client.api.ClientGameRTException;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;

public enum SupportedDisplayResolution implements DisplayResolution {

	/* MULTI RESOLUTION */
	MEDIUM(320, 240 ) {
		@Override
		public float getScaleRatio() {
			return 1.0f;
		}
	},

	HIGH(800, 480) {
		@Override
		public float getScaleRatio() {
			return 2.0f;
		}
	};

	private final int widthLandscape;
	private final int heightLandscape;


	SupportedDisplayResolution(int width, int height) {
		widthLandscape = width;
		heightLandscape = height;
	}

	/**
	 * Returns MEDIUM whichever constant it is called on.
	 */
	@Override
	public DisplayResolution getDefault() {
		return MEDIUM;
	}

	/**
	 * Both numbers must match exactly: 800x480 gives HIGH, while 480x800 or any unlisted size
	 * throws ClientGameRTException.
	 */
	public static SupportedDisplayResolution fromValues(int widthLandscape, int heightLandscape) {
		for (final SupportedDisplayResolution value : values()) {

			if (value.widthLandscape == widthLandscape && value.heightLandscape == heightLandscape)
				return value;
		}

		throw new ClientGameRTException(String.format("Unable to find DisplayResolution landscape values: w{%d}, h{%d}", widthLandscape, heightLandscape));
	}

	@Override
	public int getLandscapeWidth() {
		return widthLandscape;
	}

	@Override
	public int getLandscapeHeight() {
		return heightLandscape;
	}

	@Override
	public int getPortraitWidth() {
		return heightLandscape;
	}

	@Override
	public int getPortraitHeight() {
		return widthLandscape;
	}
}
