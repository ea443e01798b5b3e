/*
 * Supplies the game's atlas and turn sound to the AbstractGameAssetLoader base class through
 * getAssetsMap, and names the game "sam" through getGame. The map is filled once in the
 * constructor and returned as the same instance on every call.
 */
package com.belrotro.vgs.client.sam.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class SamGameAssetsLoader extends AbstractGameAssetLoader {
	
	private final Map assets = new HashMap<>();
	
	public SamGameAssetsLoader () {
		
		// The types passed here repeat those declared in SamAssets, so changing an asset's type
		// means changing both places.
		putAsset (assets,SamAssets.SAM_CONTENT.name, TextureAtlas.class);
		putAsset (assets,SamAssets.SOUND_TURN.name, Sound.class);
		
	}

	@Override
	public String getGame() {
		return "sam";
	}

	@Override
	protected Map getAssetsMap() {
		return assets;
	}

	@Override
	public void loadSuccessed(AssetManager am) {
		// do nothing
	}
	
}
