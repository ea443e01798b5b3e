/*
 * Keeps only the AssetManager from its constructor arguments; loadAsset has an empty body, so
 * calling it queues no assets.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.assets.AssetManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

public class GameTableAssetLoader {
  private AssetManager assetManager;

  public GameTableAssetLoader(ScreenInfo screenInfo, AssetManager assetManager) {
    this.assetManager = assetManager;
  }

  public void loadAsset() {

  }
}
