/*
 * Loads one variant of the table texture atlas and exposes its named regions as public
 * TextureRegion fields. The variant is chosen by a config suffix appended to the base asset name.
 * The singleton must get load, then a finished loading pass on the AssetManager, then assign.
 * dispose unloads the same variant by reusing the suffix that load stored.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameTableTexture {

	AssetManager assetManager;

	public AssetManager getAssetManager() {
		return assetManager;
	}

	private static GameTableTexture _instance;

	/**
	 * Returns the current object without creating one, so it is null until instance() has been
	 * called.
	 */
	public static GameTableTexture get_instance() {
		return _instance;
	}

	public static GameTableTexture instance() {
		if (_instance == null) {
			_instance = new GameTableTexture();
		}
		return _instance;
	}

	public void setManager(AssetManager _assetManager) {
		this.assetManager = _assetManager;
	}

	public void load(AssetManager assetManager, String config) {
		this.assetManager = assetManager;
		assetManager.load(CommonAssets.TABLES_TEXTATLAS.name + config, TextureAtlas.class);
		// The suffix is kept so that assign and dispose rebuild the exact key that was queued;
		// calling load again with another config switches which variant both of them use.
		subcp = config;
	}

	public void assign() {
		if (assetManager == null)
			throw new RuntimeException("Can not load resource");
		// Both conditions must hold: this atlas is loaded, and update() reports the whole queue
		// finished; otherwise it throws rather than reading half-loaded data.
		if (assetManager.isLoaded(CommonAssets.TABLES_TEXTATLAS.name + subcp, TextureAtlas.class) && assetManager.update()) {
			tablesAtlas = assetManager.get(CommonAssets.TABLES_TEXTATLAS.name + subcp, TextureAtlas.class);

			// findRegion returns null for a name absent from the atlas, so a missing region shows
			// up later as a null field, not as an error here.
			bgbottom = tablesAtlas.findRegion("bgbottom");
			coin = tablesAtlas.findRegion("coin");
			down = tablesAtlas.findRegion("down");
			linebottom = tablesAtlas.findRegion("line-bottom");
			linesocbottom = tablesAtlas.findRegion("line-soc-bottom");
			linetab = tablesAtlas.findRegion("line-tab");
			load = tablesAtlas.findRegion("load");
			squaregreen = tablesAtlas.findRegion("square-green");
			squareorange = tablesAtlas.findRegion("square-orange");
			tabframe = tablesAtlas.findRegion("tab-frame");
			tab = tablesAtlas.findRegion("tab");
			usergray = tablesAtlas.findRegion("user-gray");
			uservang = tablesAtlas.findRegion("user-vang");
			user = tablesAtlas.findRegion("user");
			huongdan = tablesAtlas.findRegion("huongdan");
			topcaothu = tablesAtlas.findRegion("topcaothu");
			lock = tablesAtlas.findRegion("lock");

		} else {

			throw new RuntimeException("Can not load resource");
		}
	}

	public void dispose() {
		assetManager.unload(CommonAssets.TABLES_TEXTATLAS.name + subcp);
	}

	public TextureRegion bgbottom;
	public TextureRegion coin;
	public TextureRegion down;
	public TextureRegion linebottom;
	public TextureRegion linesocbottom;
	public TextureRegion linetab;
	public TextureRegion load;
	public TextureRegion squaregreen;
	public TextureRegion squareorange;
	public TextureRegion tabframe;
	public TextureRegion tab;
	public TextureRegion usergray;
	public TextureRegion uservang;
	public TextureRegion user;
	public TextureRegion huongdan;
	public TextureRegion topcaothu;
	public TextureRegion lock;

	public TextureAtlas tablesAtlas;
	private String subcp;

}
