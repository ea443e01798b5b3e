/*
 * Contract for a named game asset that reports its asset class.
 */
package com.belrotro.vgs.client.api.assets;

public interface GameAsset {
    String getName();

    Class getAssetClass();
}
