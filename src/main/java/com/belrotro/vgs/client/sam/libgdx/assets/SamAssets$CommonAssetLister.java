/*
 * Exposes every CommonAssets constant as this lister's assets, wrapped in a fixed-size list backed
 * by the values array.
 */
package com.belrotro.vgs.client.sam.libgdx.assets;

import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.gdx.assets.AssetLister;

import java.util.Arrays;
import java.util.List;

public class SamAssets$CommonAssetLister implements AssetLister {
			
			@Override
			public List getAssets() {
				return Arrays.asList(CommonAssets.values());
			}
			
		}
