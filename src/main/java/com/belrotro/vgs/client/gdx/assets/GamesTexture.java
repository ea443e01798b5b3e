/*
 * Loads a config-selected variant of the games atlas and exposes the lobby and menu artwork as
 * public TextureRegion fields, many of them in normal and hover pairs. Like the other atlas
 * holders, the lazily created singleton is used in the order load, finish loading on the
 * AssetManager, assign, and finally dispose. The config suffix stored by load ties those calls to
 * one atlas key. Fields are read either directly or through the getters, which return whatever
 * assign last stored and are null before it runs.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GamesTexture {

	AssetManager assetManager;

	public AssetManager getAssetManager() {
		return assetManager;
	}

	private static GamesTexture _instance;

	/**
	 * Returns the object as it stands, possibly null, without the lazy creation that instance()
	 * performs.
	 */
	public static GamesTexture get_instance() {
		return _instance;
	}

	public static GamesTexture instance() {
		if (_instance == null) {
			_instance = new GamesTexture();
		}
		return _instance;
	}

	public void setManager(AssetManager _assetManager) {
		this.assetManager = _assetManager;
	}

	/**
	 * This only queues the atlas; the key is the GAMES_TEXTATLAS base name followed directly by
	 * config with no separator, so the asset path is exactly those two strings joined.
	 */
	public void load(AssetManager _assetManager, String config) {
		this.assetManager = _assetManager;
		assetManager.load(CommonAssets.GAMES_TEXTATLAS.name + config, TextureAtlas.class);
		subcp = config;
	}

	public void assign() {
		// A null manager means neither load nor setManager has run, and this throws with the same
		// message as a failed load.
		if (assetManager == null)
			throw new RuntimeException("Can not load resource");
		// isLoaded checks this one atlas, while update() also requires every other asset queued on
		// the same manager to be finished.
		if (assetManager.isLoaded(CommonAssets.GAMES_TEXTATLAS.name + subcp, TextureAtlas.class) && assetManager.update()) {
			gameAtlas = assetManager.get(CommonAssets.GAMES_TEXTATLAS.name + subcp, TextureAtlas.class);

			// Each region is looked up by its exact name; hover states are separate regions named
			// with a -hover suffix.
			choigame = gameAtlas.findRegion("choigame");
			choigameHover = gameAtlas.findRegion("choigame-hover");

			giaidau = gameAtlas.findRegion("giaidau");
			giaidauHover = gameAtlas.findRegion("giaidau-hover");

			topplayer = gameAtlas.findRegion("topplayer");
			topplayerHover = gameAtlas.findRegion("topplayer-hover");

			xumienphi = gameAtlas.findRegion("xumienphi");
			xumienphiHover = gameAtlas.findRegion("xumienphi-hover");

			tlmn = gameAtlas.findRegion("tlmn");
			tlmnHover = gameAtlas.findRegion("tlmn-hover");

			tldemla = gameAtlas.findRegion("tldemla");
			tldemlaHover = gameAtlas.findRegion("tldemla-hover");

			comingsoon = gameAtlas.findRegion("comingsoon");

			// bottom
			sam = gameAtlas.findRegion("sam");
			samHover = gameAtlas.findRegion("sam-hover");

			lieng = gameAtlas.findRegion("lieng");
			liengHover = gameAtlas.findRegion("lieng-hover");

			// bacay and bacayHover take the bacaychuong regions.
			bacay = gameAtlas.findRegion("bacaychuong");
			bacayHover = gameAtlas.findRegion("bacaychuong-hover");

			phom = gameAtlas.findRegion("phom");
			phomHover = gameAtlas.findRegion("phom-hover");

			// tool
			setting = gameAtlas.findRegion("setting");
			settingHover =  gameAtlas.findRegion("setting-hover");

			note = gameAtlas.findRegion("note");
			noteHover = gameAtlas.findRegion("note-hover");

			gift = gameAtlas.findRegion("gift");
			giftHover = gameAtlas.findRegion("gift-hover");
			
			frame = gameAtlas.findRegion("frame");

			banbe = gameAtlas.findRegion("banbe");
			phinh = gameAtlas.findRegion("phinh");

			money = gameAtlas.findRegion("money");
			number = gameAtlas.findRegion("number");

			frame_repeat = gameAtlas.findRegion("frame-repeat");
			bgsublogo = gameAtlas.findRegion("bgsublogo");
			bg_bottom = gameAtlas.findRegion("bg-bottom");

			caidat = gameAtlas.findRegion("caidat");
			dangxuat = gameAtlas.findRegion("dangxuat");
			fanpage = gameAtlas.findRegion("fanpage");
			gopy = gameAtlas.findRegion("gopy");

			logo = gameAtlas.findRegion("logo");
			menu = gameAtlas.findRegion("menu");

			// newgame takes the region named new.
			newgame = gameAtlas.findRegion("new");
			choingay = gameAtlas.findRegion("choingay");
			chuyenxu = gameAtlas.findRegion("chuyenxu");
			tinnhan = gameAtlas.findRegion("tinnhan");
			xoa = gameAtlas.findRegion("xoa");

		} else {

			throw new RuntimeException("Can not load resource");
		}
	}

	public void dispose() {
		// Unloads the key built from the stored suffix; once the manager's reference count for it
		// reaches zero the atlas and its textures are disposed, so regions taken from it must not
		// be drawn after that.
		assetManager.unload(CommonAssets.GAMES_TEXTATLAS.name + subcp);
	}

	public TextureRegion choigame;
	public TextureRegion choigameHover;

	public TextureRegion giaidau;
	public TextureRegion giaidauHover;
	public TextureRegion getChoigame() {
		return choigame;
	}

	public TextureRegion getGiaidau() {
		return giaidau;
	}

	public TextureRegion getTopplayer() {
		return topplayer;
	}

	public TextureRegion getXumienphi() {
		return xumienphi;
	}

	/**
	 * getTlthuong returns the tlmn region.
	 */
	public TextureRegion getTlthuong() {
		return tlmn;
	}

	public TextureRegion getTldemla() {
		return tldemla;
	}

	public TextureRegion getSam() {
		return sam;
	}

	public TextureRegion getLieng() {
		return lieng;
	}

	public TextureRegion getPhom() {
		return phom;
	}

	public TextureRegion getSetting() {
		return setting;
	}

	public TextureRegion getNote() {
		return note;
	}

	public TextureRegion getGift() {
		return gift;
	}

	public TextureRegion getFrame() {
		return frame;
	}

	public TextureRegion getBanbe() {
		return banbe;
	}

	public TextureRegion getPhinh() {
		return phinh;
	}

	public TextureRegion getMoney() {
		return money;
	}

	public TextureRegion getNumber() {
		return number;
	}

	public TextureRegion getFrame_repeat() {
		return frame_repeat;
	}

	public TextureRegion getBgsublogo() {
		return bgsublogo;
	}

	public TextureRegion getBg_bottom() {
		return bg_bottom;
	}

	/**
	 * Gives access to the whole atlas, for regions that assign does not copy into a field.
	 */
	public TextureAtlas getGameAtlas() {
		return gameAtlas;
	}

	public TextureRegion topplayer;
	public TextureRegion topplayerHover;
	public TextureRegion xumienphi;
	public TextureRegion xumienphiHover;
	public TextureRegion tlmn;
	public TextureRegion tlmnHover;
	public TextureRegion tldemla;
	public TextureRegion tldemlaHover;
	public TextureRegion comingsoon;

	// bottom
	public TextureRegion sam;
	public TextureRegion samHover;

	public TextureRegion lieng;
	public TextureRegion liengHover;

	public TextureRegion bacay;
	public TextureRegion bacayHover;

	public TextureRegion phom;
	public TextureRegion phomHover;
	
	// tool
	public TextureRegion setting;
	public TextureRegion settingHover;

	public TextureRegion note;
	public TextureRegion noteHover;

	public TextureRegion gift;
	public TextureRegion giftHover;

	public TextureRegion frame;
	public TextureRegion banbe;
	public TextureRegion phinh;

	public TextureRegion money;
	public TextureRegion number;

	public TextureRegion frame_repeat;

	public TextureRegion bgsublogo;
	public TextureRegion bg_bottom;

	public TextureRegion newgame;
	public TextureRegion choingay;
	public TextureRegion tinnhan;
	public TextureRegion chuyenxu;
	public TextureRegion xoa;
	
	public TextureRegion caidat;
	public TextureRegion dangxuat;
	public TextureRegion fanpage;
	public TextureRegion gopy;

	public TextureRegion logo;
	
	public TextureRegion menu;

	public TextureAtlas gameAtlas;

	private String subcp;

}
