/*
 * Loads a config-selected variant of the in-game atlas and exposes table, chat, betting and
 * toolbar regions as public TextureRegion fields. The lazily created singleton follows the same
 * cycle as the other atlas holders. load queues the atlas and remembers the suffix, the
 * AssetManager finishes loading, assign copies the regions out, and dispose unloads the key
 * rebuilt from that suffix. Several fields differ from their region names, so the mapping in
 * assign is the reference for which artwork a field holds.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InGameTexture {

	AssetManager assetManager;

	public AssetManager getAssetManager() {
		return assetManager;
	}

	private static InGameTexture _instance;

	/**
	 * Returns null until instance() has created the object.
	 */
	public static InGameTexture get_instance() {
		return _instance;
	}

	public static InGameTexture instance() {
		if (_instance == null) {
			_instance = new InGameTexture();
		}
		return _instance;
	}

	public void setManager(AssetManager _assetManager) {
		this.assetManager = _assetManager;
	}

	/**
	 * Stores the manager and the suffix before any region is read, since assign depends on both.
	 */
	public void load(AssetManager assetManager, String config) {
		this.assetManager = assetManager;
		assetManager.load(CommonAssets.INGAME_TEXTATLAS.name + config, TextureAtlas.class);
		subcp = config;
	}

	public void assign() {
		if (assetManager == null)
			throw new RuntimeException("Can not load resource");
		// Throws unless this atlas is loaded and the manager's whole queue is finished, so call it
		// after loading completes, not from inside a progress loop.
		if (assetManager.isLoaded(CommonAssets.INGAME_TEXTATLAS.name + subcp, TextureAtlas.class) && assetManager.update()) {
			ingameAtlas = assetManager.get(CommonAssets.INGAME_TEXTATLAS.name + subcp, TextureAtlas.class);
			
			// A region missing from the atlas leaves its field null rather than throwing.
			chat = ingameAtlas.findRegion("chat");
			chatHover = ingameAtlas.findRegion("chat-hover");
			chuban = ingameAtlas.findRegion("chuban");
			chuong = ingameAtlas.findRegion("chuong");
			datmk = ingameAtlas.findRegion("datmk");
			datsonguoi = ingameAtlas.findRegion("datsonguoi");
			doibancuoc = ingameAtlas.findRegion("doibancuoc");
			home = ingameAtlas.findRegion("home");
			moichoi = ingameAtlas.findRegion("moichoi");
			moichoiHover =  ingameAtlas.findRegion("moichoi-hover");
			muccuoc = ingameAtlas.findRegion("muccuoc");
			naptien = ingameAtlas.findRegion("naptien");
			naptienHover = ingameAtlas.findRegion("naptien-hover");
			table = ingameAtlas.findRegion("table");
			table2 = ingameAtlas.findRegion("table2");
			thoatban = ingameAtlas.findRegion("thoatban");
			user = ingameAtlas.findRegion("user");
			// bgchat takes the box-chat region, while backchat takes the region named bgchat.
			bgchat = ingameAtlas.findRegion("box-chat");
			backchat = ingameAtlas.findRegion("bgchat");
			hoverCard = ingameAtlas.findRegion("hover-card");
			edit = ingameAtlas.findRegion("edit");
			iconchat = ingameAtlas.findRegion("icon-box-chat"); 
			elipLoading = ingameAtlas.findRegion("elip-loading");
			error = ingameAtlas.findRegion("baoloi-icon");
			errorHover = ingameAtlas.findRegion("baoloi-icon-hover");
			jump = ingameAtlas.findRegion("jump-icon");
			jumpHover = ingameAtlas.findRegion("jump-icon-hover");
			
			// text bcay
			phomtext = ingameAtlas.findRegion("phom");
			samtext = ingameAtlas.findRegion("sam");
			// tldmtext takes the tldl region, and bacaytext below takes 3caychuong.
			tldmtext = ingameAtlas.findRegion("tldl");
			tlmntext = ingameAtlas.findRegion("tlmn");
			bacaytext = ingameAtlas.findRegion("3caychuong");
			slide = ingameAtlas.findRegion("slide");
			slideHover = ingameAtlas.findRegion("slide-hover");
			// bacaycuoc takes the cuoc-dung region.
			bacaycuoc = ingameAtlas.findRegion("cuoc-dung");
			boxcuoc = ingameAtlas.findRegion("box-cuoc");
			cuocbien = ingameAtlas.findRegion("cuocbien-btn");
			cuocbienHover = ingameAtlas.findRegion("cuocbien-btn-hover");
			
			// emoticon takes the region named emotion.
			emoticon = ingameAtlas.findRegion("emotion");

		} else {

			throw new RuntimeException("Can not load resource");
		}
	}

	public void dispose() {
		// The key must match the one queued by load, which is why the suffix is stored rather than
		// passed in again.
		assetManager.unload(CommonAssets.INGAME_TEXTATLAS.name + subcp);
	}
	
	public TextureRegion bacaycuoc;
	public TextureRegion cuocbien;
	public TextureRegion cuocbienHover;
	
	public TextureRegion boxcuoc;
	
	public TextureRegion slide;
	public TextureRegion slideHover;
	
	public TextureRegion phomtext;
	public TextureRegion samtext;
	public TextureRegion tldmtext;
	public TextureRegion tlmntext;
	public TextureRegion bacaytext;
	
	public TextureRegion jump;
	public TextureRegion jumpHover;
	public TextureRegion error;
	public TextureRegion errorHover;
	
	public TextureRegion elipLoading;
	
	public TextureRegion iconchat;
	public TextureRegion edit;
	
	public TextureRegion hoverCard;
	
	public TextureRegion chat;
	public TextureRegion chatHover;
	public TextureRegion chuban;
	public TextureRegion chuong;
	public TextureRegion datmk;
	public TextureRegion datsonguoi;
	public TextureRegion doibancuoc;
	public TextureRegion home;

	public TextureRegion moichoi;
	public TextureRegion moichoiHover;

	public TextureRegion muccuoc;
	public TextureRegion naptien;
	public TextureRegion naptienHover;

	public TextureRegion table;
	public TextureRegion table2;

	public TextureRegion thoatban;
	public TextureRegion user;

	public TextureRegion bgchat;
	public TextureRegion backchat;
	
	public TextureRegion emoticon;

	public TextureAtlas ingameAtlas;
	
	private String subcp;

}
