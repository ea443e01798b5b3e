/*
 * Enumerates the two assets this game loads, each pairing a path with the libGDX type to load it
 * as: a texture atlas and a sound.
 */
package com.belrotro.vgs.client.sam.libgdx.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.api.assets.GameAsset;

public enum SamAssets implements GameAsset {

	SAM_CONTENT("game/tlmn/content/pack", TextureAtlas.class),
	SOUND_TURN("sound/ledi.mp3",Sound.class);

	private final Class clazz;
	/**
	 * Public so the loader can read the path directly; getName returns the same value.
	 */
	public final String name;

	private SamAssets(String name, Class clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	@Override
	public Class getAssetClass() {
		return this.clazz;
	}

	@Override
	public String getName() {
		return this.name;
	}

}
