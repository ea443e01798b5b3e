/*
 * Contract for anything that can report a list of assets.
 */
package com.belrotro.vgs.gdx.assets;

import java.util.List;

public interface AssetLister {
    List getAssets();
}
