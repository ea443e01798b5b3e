/*
 * Loads the USER_INFO_TEXTATLAS atlas under a key built from its name plus a subcp suffix, and
 * exposes its regions as public fields on one lazily created shared instance. The required order
 * is load() to queue the atlas, then letting the AssetManager finish, then assign() to read the
 * atlas and look up each region by name, then dispose() to unload it. The fields are plain public
 * references: they stay null until assign() runs, and they are overwritten on each later
 * successful assign().
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UserInfoTexture {

	/**
	 * Built on the first instance() call; later calls return this same object.
	 */
	private static UserInfoTexture _instance;
	
	public TextureRegion arrow;
	public TextureRegion ava;
	public TextureRegion ava_border;
	public TextureRegion browse;
	public TextureRegion level;
	public TextureRegion load_bg;
	public TextureRegion load_rp_bg;
	public TextureRegion load_rp;
	public TextureRegion load;
	public TextureRegion suaanh;
	public TextureRegion vip;
	public TextureRegion line;
	public TextureRegion muiten;
	public TextureRegion xu;
	public TextureRegion bgwin;
	public TextureRegion bg;
	public TextureRegion bglogo;
	public TextureRegion thangtext;
	public TextureRegion thuatext;
	public TextureRegion sam;
	public TextureRegion bacay;
	public TextureRegion lieng;
	public TextureRegion phom;
	public TextureRegion tldl;
	public TextureRegion tlmn;
	public TextureRegion doipass;
	public TextureRegion doiten;
	public TextureAtlas infoAtlas;
	
	AssetManager assetManager;
	
	/**
	 * Suffix stored by load(). assign() and dispose() append it again, so the key unloaded matches
	 * the key that was queued.
	 */
	private String subcp;
	
	public static UserInfoTexture instance(){
		if (_instance == null){
			_instance = new UserInfoTexture();
		}
		
		return _instance;
	}
	
	/**
	 * Only replaces the manager; no asset is queued and subcp keeps its last value.
	 */
	public void setManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public void load(AssetManager assetManager,String subcp) {
		this.assetManager = assetManager;
		this.assetManager.load(CommonAssets.USER_INFO_TEXTATLAS.name + subcp,
				TextureAtlas.class);
		this.subcp=subcp;
	}

	/**
	 * Succeeds only when a manager is set, the suffixed atlas is loaded, and update() reports
	 * every queued asset done. Otherwise it throws RuntimeException and leaves all fields as they
	 * were.
	 */
	public void assign() {
		if (assetManager != null
				&& assetManager.isLoaded(CommonAssets.USER_INFO_TEXTATLAS.name + subcp,
						TextureAtlas.class) && assetManager.update()) {
			
			infoAtlas = assetManager.get(CommonAssets.USER_INFO_TEXTATLAS.name + subcp,
					TextureAtlas.class);
			
			// Each lookup string must match the atlas region name exactly, including the spaces in
			// "sua anh", "doi pass" and "doi ten". A missing name yields null, not an exception.
			arrow = infoAtlas.findRegion("arrow");
			ava = infoAtlas.findRegion("ava");
			ava_border = infoAtlas.findRegion("border-ava");
			browse = infoAtlas.findRegion("browse");
			level = infoAtlas.findRegion("level");
			load_bg = infoAtlas.findRegion("load-bg");
			load_rp_bg = infoAtlas.findRegion("load-repeat-bg");
			load_rp= infoAtlas.findRegion("load-repeat");
			load = infoAtlas.findRegion("load");
			suaanh = infoAtlas.findRegion("sua anh");
			vip = infoAtlas.findRegion("vip");
			
			bg = infoAtlas.findRegion("bg");
			bglogo = infoAtlas.findRegion("bg-logo");
			bgwin = infoAtlas.findRegion("bg-thangthua");
			
			line = infoAtlas.findRegion("line");
			muiten = infoAtlas.findRegion("muiten");
			
			thangtext = infoAtlas.findRegion("thang");
			thuatext = infoAtlas.findRegion("thua");
			 
			bacay = infoAtlas.findRegion("bacaychuong");
			lieng = infoAtlas.findRegion("lieng");
			phom = infoAtlas.findRegion("phom");
			tldl = infoAtlas.findRegion("tldemla");
			tlmn = infoAtlas.findRegion("tlmn");
			xu = infoAtlas.findRegion("xu");
			sam = infoAtlas.findRegion("sam");
			
			doipass =  infoAtlas.findRegion("doi pass");
			doiten =  infoAtlas.findRegion("doi ten");
		} else {
			throw new RuntimeException("Can not load resource");
		}

	}

	/**
	 * Uses the manager and suffix left by load(), so it must follow a load() call.
	 */
	public void dispose() {
		this.assetManager.unload(CommonAssets.USER_INFO_TEXTATLAS.name + subcp);
	}

}
