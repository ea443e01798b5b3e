/*
 * Loads a config-selected variant of the loading-screen atlas and exposes its logo, background,
 * loading and icon regions, plus the g1 and g2 regions, as public fields. The singleton is used in
 * the order load, finish loading on the AssetManager, assign, then dispose. The suffix stored by
 * load ties those calls to one atlas key.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingTexture {

	AssetManager assetManager;

	private static LoadingTexture _instance;

	public static LoadingTexture instance() {
		if (_instance == null) {
			_instance = new LoadingTexture();
		}
		return _instance;
	}

	public void setManager(AssetManager _assetManager) {
		this.assetManager = _assetManager;
	}

	public void load(AssetManager assetManager, String config) {
		this.assetManager = assetManager;
		assetManager.load(CommonAssets.LOADING_TEXTATLAS.name + config, TextureAtlas.class);
		subcp = config;
	}

	public void assign() {
		if (assetManager == null)
			throw new RuntimeException("Can not load resource");
		// Needs this atlas loaded and the manager's full queue finished; otherwise it throws.
		if (assetManager.isLoaded(CommonAssets.LOADING_TEXTATLAS.name + subcp, TextureAtlas.class) && assetManager.update()) {
			loadingAtlas = assetManager.get(CommonAssets.LOADING_TEXTATLAS.name + subcp, TextureAtlas.class);
			logoRegion = loadingAtlas.findRegion("logo");
			g1 = loadingAtlas.findRegion("g1");
			bgRegion = loadingAtlas.findRegion("bg");
			loadingRegion = loadingAtlas.findRegion("loading");
			iconloadingRegion = loadingAtlas.findRegion("iconloading");
			g2 = loadingAtlas.findRegion("g2");

		} else {
			throw new RuntimeException("Can not load resource");
		}
	}

	/**
	 * Unloads by the stored suffix, so load must have run first.
	 */
	public void dispose() {
		assetManager.unload(CommonAssets.LOADING_TEXTATLAS.name + subcp);
	}

	public TextureRegion iconloadingRegion;
	public TextureRegion loadingRegion;
	public TextureRegion logoRegion;
	public TextureRegion g1;
	public TextureRegion bgRegion;
	public TextureAtlas loadingAtlas;

	private String subcp;

	/**
	 * Gives access to the whole atlas, for regions that assign does not copy out.
	 */
	public TextureAtlas getLoadingAtlas() {
		return loadingAtlas;
	}
	public TextureRegion g2;

}
