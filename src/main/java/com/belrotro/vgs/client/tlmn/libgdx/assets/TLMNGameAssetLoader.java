/*
 * Builds the game's asset map once in the constructor, registering each TLMNAssets path with its
 * loader type through the inherited putAsset, and hands back that same map from getAssetsMap.
 * getGame identifies the game as "tlmn", and loadSuccessed takes no action once loading finishes.
 */
package com.belrotro.vgs.client.tlmn.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class TLMNGameAssetLoader extends AbstractGameAssetLoader {

	private final Map assets;


	public TLMNGameAssetLoader() {
		assets = new HashMap();
		// The type is passed literally rather than read from getAssetClass, so it has to be kept
		// matching the enum entry.
		putAsset(assets, TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);
		putAsset(assets, TLMNAssets.SOUND_TURN.name, Sound.class);
	}

	@Override
	protected Map getAssetsMap() {
		return assets;
	}

	@Override
	public String getGame() {
		return "tlmn";
	}

	@Override
	public void loadSuccessed(AssetManager assetManager) {

	}
}
