/*
 * Holds one shared set of texture regions cut from a single atlas, whose asset key is the
 * NAPXU_TEXTATLAS name with the subcp suffix appended. Callers get the instance, call load() to
 * queue the atlas on an AssetManager, let the manager finish loading, then call assign() to fetch
 * the atlas and fill the public region fields. The region fields stay null until assign()
 * succeeds, and dispose() unloads the same suffixed key.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NapXuTexture {
	
	/**
	 * Created on the first instance() call and reused afterwards, so every caller reads the same
	 * region fields.
	 */
	private static NapXuTexture _instance;
	
	public TextureRegion box;
	public TextureRegion box1;
	public TextureRegion line;
	public TextureRegion mobi;
	public TextureRegion viettel;
	public TextureRegion vina;
	
	public TextureRegion sms10k;
	public TextureRegion sms15k;
	
	public TextureRegion tab_repeat;
	public TextureRegion napxu_tab;
	public TextureRegion tab_un;
	public TextureRegion tab;
	public TextureRegion tabGreen;
	
	public TextureRegion napxutext;
	public TextureRegion thecaotext;
	
	public TextureRegion viettelIcon;
	public TextureRegion mobiIcon;
	public TextureRegion vinaIcon;
	public TextureRegion the;
	public TextureRegion sms;
	public TextureRegion google;
	
	public TextureAtlas napxuAtlas;
	
	AssetManager assetManager;
	
	/**
	 * Set by load() and reused by assign() and dispose(), so all three build the same key: name
	 * plus suffix.
	 */
	private String subcp;
	
	public static NapXuTexture instance(){
		if (_instance == null){
			_instance = new NapXuTexture();
		}
		
		return _instance;
	}
	
	/**
	 * Swaps the manager without queueing anything or changing subcp, so assign() then only
	 * succeeds if this manager already holds the key from the last load().
	 */
	public void setManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public void load(AssetManager assetManager,String subcp) {
		this.assetManager = assetManager;
		this.assetManager.load(CommonAssets.NAPXU_TEXTATLAS.name + subcp,
				TextureAtlas.class);
		this.subcp=subcp;
	}

	/**
	 * Throws RuntimeException unless a manager is set, the suffixed atlas is loaded, and update()
	 * returns true because the whole queue is finished. Calling update() also advances any other
	 * pending loads.
	 */
	public void assign() {
		if (assetManager != null
				&& assetManager.isLoaded(CommonAssets.NAPXU_TEXTATLAS.name + subcp,
						TextureAtlas.class) && assetManager.update()) {
			
			napxuAtlas = assetManager.get(CommonAssets.NAPXU_TEXTATLAS.name + subcp,
					TextureAtlas.class);
			
			// findRegion returns null for a name not in the atlas, so a wrong region name leaves
			// its field null instead of failing here.
			box = napxuAtlas.findRegion("box");
			line = napxuAtlas.findRegion("line");
			box1 = napxuAtlas.findRegion("box1");
			mobi = napxuAtlas.findRegion("mobi");
			viettel = napxuAtlas.findRegion("viettel");
			vina = napxuAtlas.findRegion("vina");
			
			sms10k = napxuAtlas.findRegion("sms10k");
			sms15k = napxuAtlas.findRegion("sms15k");
			
			tab_repeat = napxuAtlas.findRegion("tab-repeat");
			napxu_tab = napxuAtlas.findRegion("napxu-tab");
			tab_un = napxuAtlas.findRegion("tab-un");
			tab = napxuAtlas.findRegion("tab");
			napxutext = napxuAtlas.findRegion("napxutext");
			thecaotext = napxuAtlas.findRegion("naptien-thecao");

			viettelIcon = napxuAtlas.findRegion("viettel_icon");
			mobiIcon = napxuAtlas.findRegion("mobi_icon");
			vinaIcon = napxuAtlas.findRegion("vina_icon");
			the = napxuAtlas.findRegion("the");
			sms = napxuAtlas.findRegion("sms");
			google = napxuAtlas.findRegion("google");
			tabGreen = napxuAtlas.findRegion("tab-green");
		} else {
			throw new RuntimeException("Can not load resource");
		}

	}

	public void dispose() {
		this.assetManager.unload(CommonAssets.NAPXU_TEXTATLAS.name + subcp);
	}
}
