/*
 * Returns the shared asset list by wrapping every CommonAssets constant in a fixed-size list.
 * values() builds a fresh array on each call, so each call returns a separate list.
 */
package com.belrotro.vgs.client.tlmn.libgdx.assets;

import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.gdx.assets.AssetLister;

import java.util.Arrays;
import java.util.List;

public class CommonAssetLister implements AssetLister {
	@Override
	public List getAssets() {
                
            return  Arrays.asList(CommonAssets.values());
        }
}
