/*
 * Declares one game asset constant named "game"; it reports that name and returns null as its
 * asset class.
 */
package com.belrotro.vgs.client.bacay.libgdx.assets;

import com.belrotro.vgs.client.api.assets.GameAsset;

public enum BacayAssets implements GameAsset {
    CUOCBIEN("game");

    public final String name;

    BacayAssets(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class getAssetClass() {
        return null;
    }
}
