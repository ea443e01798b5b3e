/*
 * Per-game contract for loading and unloading assets through an AssetManager, with a callback
 * after loading succeeds.
 */
package com.belrotro.vgs.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;

public interface GameAssetLoader {
    String getGame();
    void loadGameAssets(AssetManager assetManager);
    void unloadGameAssets(AssetManager assetManager);
    void loadSuccessed(AssetManager assetManager);
}
