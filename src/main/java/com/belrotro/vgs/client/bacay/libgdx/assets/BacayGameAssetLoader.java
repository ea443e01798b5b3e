/*
 * Supplies the shared asset-loading base with this game's identifier, "bacay", and a map that
 * registers the common chips texture atlas as a TextureAtlas. The constructor fills the map and
 * getAssetsMap hands it out, so registration happens once per loader instance and no extra work
 * runs after loading succeeds.
 */
package com.belrotro.vgs.client.bacay.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class BacayGameAssetLoader extends AbstractGameAssetLoader {
    private final Map assets = new HashMap<>();

    public BacayGameAssetLoader() {
        putAsset(assets, CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);
    }

    @Override
    public String getGame() {
        return "bacay";
    }

    @Override
    public void loadSuccessed(AssetManager manager) {

    }

    @Override
    protected Map getAssetsMap() {
        return assets;
    }
}
