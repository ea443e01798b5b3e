/*
 * Resolution that exposes its portrait width and height through getters. toString prints them with
 * the suffix, which is kept in the inherited folder field.
 */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;

public class PublicResolution extends Resolution {

	public PublicResolution(int portraitWidth, int portraitHeight, String suffix) {
		super(portraitWidth, portraitHeight, suffix);
	}

	public int getPortraitWidth() {
		return portraitWidth;
	}
	
	public int getPortraitHeight() {
		return portraitHeight;
	}
	
	@Override
	public String toString() {
		return String.format("PublicResolution[portraitWidth=%d, portraitHeight=%d, suffix=%s", portraitWidth, portraitHeight, folder);
	}
}
