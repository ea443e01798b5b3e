/*
 * Single asset constant whose name is "game" and which reports null as its asset class.
 */
package com.belrotro.vgs.client.lieng.libgdx.assets;

import com.belrotro.vgs.client.api.assets.GameAsset;

public enum LiengAssets implements GameAsset {

    CUOCBIEN("game");

    public final String name;

    LiengAssets(String name) {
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
