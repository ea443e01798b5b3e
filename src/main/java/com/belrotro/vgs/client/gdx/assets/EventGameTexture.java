/*
 * Keeps TextureRegions from the event atlas, both single images and three five-frame sequences,
 * behind a lazily created singleton. The steps match the other atlas holders: load records the
 * manager and suffix and queues the atlas, assign checks that loading is done and fills the fields
 * and lists, and dispose unloads the same key.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class EventGameTexture {
    public TextureRegion anh;
    public TextureRegion bgselect;
    public TextureRegion bgslide;
    public TextureRegion clock;
    public TextureRegion down;
    public TextureRegion money;
    public TextureRegion poker;
    public TextureRegion lieng;
    public TextureRegion no1;
    public TextureRegion no2;
    public TextureRegion no3;
    public TextureRegion sap;
    public TextureRegion table;
    public TextureRegion thele;
    public TextureRegion toptext;
    public TextureRegion toppre;
    public TextureRegion top;
    public TextureRegion vip;
    public TextureRegion smsicon;
    public TextureRegion topdaigia;

    /**
     * assign() clears these lists before filling them, so a second call leaves 5 entries.
     */
    public List call = new ArrayList();
    public List fold = new ArrayList();
    public List raise = new ArrayList();


    private static EventGameTexture _instance;

    /**
     * Returns the manager stored by load or setManager, or null before either.
     */
    public AssetManager getAssetManager() {

        return assetManager;
    }

    AssetManager assetManager;
    public TextureAtlas eventAtlas;
    private String subcp;

    /**
     * Returns the current object without creating one, so it is null until instance has been
     * called.
     */
    public static EventGameTexture get_instance() {
        return _instance;
    }

    public static EventGameTexture instance() {
        if (_instance == null) {
            _instance = new EventGameTexture();
        }
        return _instance;
    }

    public void setManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void load(AssetManager assetManager, String subcp) {
        this.assetManager = assetManager;
        // The key is the event atlas path plus the suffix; assign and dispose rebuild the same
        // string, so the suffix changes only through another load.
        this.assetManager.load(CommonAssets.EVENT_GAME_TEXTATLAS.name + subcp, TextureAtlas.class);
        this.subcp = subcp;
    }

    public void assign() {
        if (assetManager == null ||
                !assetManager.isLoaded(CommonAssets.EVENT_GAME_TEXTATLAS.name + subcp,TextureAtlas.class) ||
                !assetManager.update()) {
            // The message names the base path only, not the suffixed key that was checked.
            throw new RuntimeException("Can not load resource" + CommonAssets.EVENT_GAME_TEXTATLAS.name);
        }
        eventAtlas = assetManager.get(CommonAssets.EVENT_GAME_TEXTATLAS.name + subcp, TextureAtlas.class);

        bgselect = eventAtlas.findRegion("bg_select");
        bgslide = eventAtlas.findRegion("bg-slide");
        clock = eventAtlas.findRegion("clock");
        down = eventAtlas.findRegion("down");
        money = eventAtlas.findRegion("money");
        no1 = eventAtlas.findRegion("No1");
        no2 = eventAtlas.findRegion("No2");
        no3 = eventAtlas.findRegion("No3");
        table = eventAtlas.findRegion("table");
        thele = eventAtlas.findRegion("thele");
        top = eventAtlas.findRegion("top");
        toptext = eventAtlas.findRegion("toptext");
        toppre = eventAtlas.findRegion("toppre");
        vip = eventAtlas.findRegion("vip");
        smsicon = eventAtlas.findRegion("sms-icon");
        anh = eventAtlas.findRegion("anh");
        sap = eventAtlas.findRegion("sap");
        topdaigia = eventAtlas.findRegion("topdaigia");
        poker = eventAtlas.findRegion("poker");
        lieng = eventAtlas.findRegion("lieng");

        call.clear();
        raise.clear();
        fold.clear();
        // Indices run 1 to 5 because the bound is exclusive; findRegion(name, i) looks for a
        // region with that name and index, and a missing index adds null to the list rather than
        // shortening it.
        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = eventAtlas.findRegion("theo", i);
            call.add(firstFrame);
        }
        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = eventAtlas.findRegion("to", i);
            raise.add(firstFrame);
        }
        for (int i = 1; i < 6; i++) {
            TextureRegion firstFrame = eventAtlas.findRegion("upbo", i);
            fold.add(firstFrame);
        }
    }

    public void dispose() {
        // Depends on load having run, since it uses the saved manager and suffix; the fields and
        // lists keep their regions after unloading.
        assetManager.unload(CommonAssets.EVENT_GAME_TEXTATLAS.name + subcp);
    }
}
