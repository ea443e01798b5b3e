/*
 * Collects animation frame lists and a few single regions from the in-game animation atlas, shared
 * through a lazily created singleton. load queues the atlas under its path plus a suffix, assign
 * turns the loaded atlas into per-animation lists of numbered frames and separate regions, and
 * dispose unloads the atlas by the same key.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class GameAnimationTexture {
    /**
     * The lists are raw and hold TextureRegion values in frame order, so element 0 is the frame
     * numbered 1.
     */
    public List loading = new ArrayList();
    public List emoticons = new ArrayList();
    public List emoticonsString = new ArrayList();
    public List ready = new ArrayList();
    public List giveup= new ArrayList();
    public List baosam = new ArrayList();
    public List viewing = new ArrayList();

    public TextureRegion baiup;
    public TextureRegion khaydungbai;
    public TextureRegion muiten;
    public TextureRegion bgprogress;


    public TextureRegion likeButton;
    public TextureRegion shareButton;
    public TextureRegion inviteButton;

    private static GameAnimationTexture _instance;

    public AssetManager getAssetManager() {
        return assetManager;
    }

    AssetManager assetManager;
    public TextureAtlas animationAtlas;
    private String subcp;

    /**
     * Returns the current object without creating one, so it is null until instance has been
     * called.
     */
    public static GameAnimationTexture get_instance() {
        return _instance;
    }

    public static GameAnimationTexture instance() {
        if (_instance == null) {
            _instance = new GameAnimationTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        // Overwrites any manager given to setManager and queues the suffixed key.
        this.assetManager.load(CommonAssets.ANIMATION_TEXTATLAS.name + subcp, TextureAtlas.class);
        this.subcp = subcp;
    }

    /**
     * Throws unless the atlas is loaded and update() reports the whole queue finished. Each call
     * clears the frame lists before filling them again.
     */
    public void assign() {
        if (assetManager == null ||
                !assetManager.isLoaded(CommonAssets.ANIMATION_TEXTATLAS.name + subcp,TextureAtlas.class) ||
                !assetManager.update()) {
            throw new RuntimeException("Can not load resource" );
        }
        animationAtlas = assetManager.get(CommonAssets.ANIMATION_TEXTATLAS.name + subcp, TextureAtlas.class);
        loading.clear();
        ready.clear();
        viewing.clear();
        giveup.clear();
        baosam.clear();
        emoticons.clear();
        // Bounds are exclusive, so loading gets frames 1 to 10, the next four lists frames 1 to 5,
        // and emoticons frames 1 to 21; an index missing from the atlas adds null at that
        // position.
        for (int i = 1; i < 11; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("phinh", i);
            loading.add(firstFrame);
        }

        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("sansang", i);
            ready.add(firstFrame);
        }

        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("dangxem", i);
            viewing.add(firstFrame);
        }
        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("boluot", i);
            giveup.add(firstFrame);
        }
        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("baosam", i);
            baosam.add(firstFrame);
        }
        for (int i = 1; i < 22; i++) {
            TextureRegion firstFrame = animationAtlas.findRegion("emo", i);
            emoticons.add(firstFrame);
        }
        // This region name contains a space and must match the atlas exactly; each assign
        // overwrites these fields, so a failed lookup on a later call sets them to null.
        baiup = animationAtlas.findRegion("bai up");
        khaydungbai = animationAtlas.findRegion("khaydungbai");
        muiten = animationAtlas.findRegion("muiten");
        bgprogress = animationAtlas.findRegion("bgprogress");
        likeButton = animationAtlas.findRegion("like");
        shareButton= animationAtlas.findRegion("Share");
        inviteButton = animationAtlas.findRegion("invite");
    }

    public void dispose() {
        // Unloads the key built from the suffix saved by load; the frame lists still hold regions
        // from that atlas until assign runs again after a new load.
        assetManager.unload(CommonAssets.ANIMATION_TEXTATLAS.name + subcp);
    }
}
