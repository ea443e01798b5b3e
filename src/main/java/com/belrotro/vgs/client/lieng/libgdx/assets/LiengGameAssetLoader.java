/*
 * Registers the chips texture atlas with the base loader under the name from CommonAssets. The map
 * is filled once in the constructor and handed to the base through getAssetsMap. The loader
 * reports "bacay" as its game key, and loadSuccessed does nothing.
 */
package com.belrotro.vgs.client.lieng.libgdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.gdx.assets.AbstractGameAssetLoader;

import java.util.HashMap;
import java.util.Map;

public class LiengGameAssetLoader extends AbstractGameAssetLoader {

    private final Map assets =  new HashMap();


    public LiengGameAssetLoader () {
        putAsset(assets, CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);
    }

    @Override
    protected Map getAssetsMap() {
        return assets;
    }

    @Override
    public String getGame() {
        return "bacay";
    }

    @Override
    public void loadSuccessed(AssetManager assetManager) {

    }
}
