/*
 * Queues a fixed set of sound files on a shared libGDX AssetManager and, once loading has
 * finished, copies each loaded Sound into a public field for the rest of the client to play.
 * Callers take the lazily created single object from instance(). They call load to queue the
 * files, let the manager finish loading, then call assign. assign works only when the manager's
 * update() reports that its whole queue is done, so any asset still pending on that manager makes
 * it fail, not only these sounds.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class GameSounds {

	AssetManager assetManager;

	private static GameSounds _instance;

	/**
	 * Creates the object on the first call and returns that same object on every later call.
	 */
	public static GameSounds instance() {
		if (_instance == null) {
			_instance = new GameSounds();
		}
		return _instance;
	}

	public void setManager(AssetManager _assetManager) {
		this.assetManager = _assetManager;
	}

	/**
	 * This only queues the files; AssetManager reads them later during update() or
	 * finishLoading(), so every Sound field stays null until assign runs.
	 */
	public void load(AssetManager assetManager) {
		this.assetManager = assetManager;
		assetManager.load(CommonAssets.SOUND_DEAL_10.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_DEAL_CARD.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_TAKEN_CARD.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_CHAT.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_THROW_CARD.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_KOIN_OUT.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_WIN.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_CARD_FLIP.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_READY.name, Sound.class);

		assetManager.load(CommonAssets.SOUND_DEAL_13.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_DEAL_3.name, Sound.class);

		assetManager.load(CommonAssets.SOUND_CHANGE_SCREEN.name, Sound.class);
		assetManager.load(CommonAssets.SOUND_POPUP_SCREEN.name, Sound.class);
	}

	public void assign() {
		// update() returns true only when everything queued on the manager is loaded, so a partly
		// loaded manager throws here instead of failing later inside get().
		if (assetManager.update()) {
			// assign all resource that preload previous
			//set deal card sound
			soundDeal10 = assetManager.get(CommonAssets.SOUND_DEAL_10.name, Sound.class);
			soundDealCard = assetManager.get(CommonAssets.SOUND_DEAL_CARD.name, Sound.class);
			soundTakenCard = assetManager.get(CommonAssets.SOUND_TAKEN_CARD.name, Sound.class);
			soundChat = assetManager.get(CommonAssets.SOUND_CHAT.name, Sound.class);
			soundThrowCard = assetManager.get(CommonAssets.SOUND_THROW_CARD.name, Sound.class);
			soundKoinout = assetManager.get(CommonAssets.SOUND_KOIN_OUT.name, Sound.class);
			soundWin = assetManager.get(CommonAssets.SOUND_WIN.name, Sound.class);
			soundCardFlip = assetManager.get(CommonAssets.SOUND_CARD_FLIP.name, Sound.class);
			soundReady = assetManager.get(CommonAssets.SOUND_READY.name, Sound.class);

			soundDeal13 = assetManager.get(CommonAssets.SOUND_DEAL_13.name, Sound.class);
			// soundDead3 takes the SOUND_DEAL_3 asset.
			soundDead3 = assetManager.get(CommonAssets.SOUND_DEAL_3.name, Sound.class);

			soundChangeScreen = assetManager.get(CommonAssets.SOUND_CHANGE_SCREEN.name, Sound.class);
			soundPopupScreen = assetManager.get(CommonAssets.SOUND_POPUP_SCREEN.name, Sound.class);
		} else {
			throw new RuntimeException("Can not load resource");
		}
	}

	public Sound soundDeal10;
	public Sound soundDealCard;
	public Sound soundTakenCard;
	public Sound soundChat;
	public Sound soundThrowCard;
	public Sound soundKoinout;
	public Sound soundWin;
	public Sound soundCardFlip;
	public Sound soundReady;

	public Sound soundDeal13;
	public Sound soundDead3;

	public Sound soundChangeScreen;
	public Sound soundPopupScreen;
}
