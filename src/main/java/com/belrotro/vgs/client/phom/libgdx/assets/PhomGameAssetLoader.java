/*
 * Registers the "phom" game's assets in a map that the base loader obtains through getAssetsMap.
 * Only five assets are registered: the three card textures as Texture and the send and reveal
 * sounds as Sound. The content pack and the other sounds are not added here.
 */
package com.belrotro.vgs.client.phom.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.belrotro.vgs.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class PhomGameAssetLoader extends AbstractGameAssetLoader {
	private final Map assets = new HashMap();

	public PhomGameAssetLoader() {
		// gameplay resource
		putAsset(assets, PhomAssets.BLUE_PHOM_CARD_TEXTURE.name, Texture.class);
		putAsset(assets, PhomAssets.RED_PHOM_CARD_TEXTURE.name, Texture.class);
		putAsset(assets, PhomAssets.GREEN_PHOM_CARD_TEXTURE.name, Texture.class);

		// gameplay sound
		putAsset(assets, PhomAssets.SOUND_SEND_CARD.name, Sound.class);
		putAsset(assets, PhomAssets.SOUND_REVEAL_PHOM.name, Sound.class);

	}

	@Override
	public String getGame() {
		return "phom";
	}

	/**
	 * Nothing is done once loading finishes.
	 */
	@Override
	public void loadSuccessed(AssetManager assetManager) {

	}

	@Override
	protected Map getAssetsMap() {
		return assets;
	}

}
