/*
 * Names the assets this game adds. Each entry pairs a load path, returned by getName, with the
 * type it is loaded as, returned by getAssetClass: one texture atlas and one sound.
 */
package com.belrotro.vgs.client.tlmn.libgdx.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.api.assets.GameAsset;

public enum TLMNAssets implements GameAsset {

	TLMN_CONTENT("game/tlmn/content/pack", TextureAtlas.class),
	SOUND_TURN("sound/ledi.mp3", Sound.class), ;

	/**
	 * Public as well as returned by getName; the loader reads this field directly as the asset
	 * key.
	 */
	public final String name;
	private final Class clazz;

	TLMNAssets(final String name, final Class clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	@Override
	public Class getAssetClass() {
		return clazz;
	}

	@Override
	public String getName() {
		return name;
	}
}
