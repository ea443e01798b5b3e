/*
 * Registers a game's assets with a libGDX AssetManager from a name-to-class map that subclasses
 * supply through getAssetsMap, and unloads them again by the same names. putAsset fills that map
 * so that one name never maps to two types. Both loadGameAssets and unloadGameAssets read the map
 * afresh on each call.
 */
package com.belrotro.vgs.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;

import java.util.Map;
import java.util.Set;

public abstract class AbstractGameAssetLoader implements GameAssetLoader {

    protected abstract Map getAssetsMap();

    /**
     * Adding a name that is already present with the same class does nothing; adding it with a
     * different class throws IllegalArgumentException and leaves the map unchanged.
     */
    protected void putAsset(Map map, String item, Class type) {
        Class old = (Class) map.get(item);
        if (old != null) {
            if (!old.equals(type)) {
                throw new java.lang.IllegalArgumentException("Duplicate asset name: " + item + " with different type: " + type.getName() + " >< " + old.getName());
            }
        } else {
            map.put(item, type);
        }
    }

    public void loadGameAssets(AssetManager assetManager) {
        final Map assetsMap = getAssetsMap();

        final Set<Map.Entry> items = assetsMap.entrySet();

        for (final Map.Entry assetEntry : items) {
            assetManager.load((String) assetEntry.getKey(), (Class<Object>) assetEntry.getValue());
        }
    }

    @Override
    public void unloadGameAssets(final AssetManager assetManager) {
        final Map assetsMap = getAssetsMap();

        final Set<String> assetNames = assetsMap.keySet();


        for (final String assetName : assetNames) {
            assetManager.unload(assetName);
        }
    }

}
