/*
 * A table that shows either a score as a number actor or an image for a hand type, one at a time.
 * setScore and showRank each clear the table before adding their single actor. The number actor is
 * created once in the constructor and reused for every score.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.lieng.card.LiengType;

import java.util.HashMap;
import java.util.Map;

public class LiengScoreActor extends Table {

    private final AssetManager assetManager;
    private final Image img;
    private NumberActor actor;

    private static final Map<LiengType, String> rankString = new HashMap<LiengType, String>(4);
    private static final Map<LiengType, Color> rankColor;
    private static final Map<LiengType, String> rankTexture;

    static {
        rankString.put(LiengType.Anh, "Ảnh");
        rankString.put(LiengType.Sap, "Sáp");
        rankString.put(LiengType.Diem, "Điểm");
        rankString.put(LiengType.Lieng, "Liêng");

        rankColor = new HashMap<LiengType, Color>(4);
        rankColor.put(LiengType.Anh, Color.GREEN);
        rankColor.put(LiengType.Sap, Color.BLUE);
        rankColor.put(LiengType.Diem, Color.GREEN);
        rankColor.put(LiengType.Lieng, Color.GREEN);
        rankTexture = new HashMap<LiengType, String>(7);
        rankTexture.put(LiengType.Anh, "anh");
        rankTexture.put(LiengType.Sap, "sap");
        rankTexture.put(LiengType.Diem, "lieng");
        rankTexture.put(LiengType.Lieng, "lieng");
    }

    public LiengScoreActor(AssetManager assetManager) {
        // The score atlas must already be loaded in the asset manager, since AssetManager.get
        // throws otherwise.
        TextureAtlas textureAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        MoneyNumbeActorFactory scoreFactory = new MoneyNumbeActorFactory(textureAtlas);
        this.assetManager = assetManager;
        actor = scoreFactory.getNumberActor(1L);
        actor.setScore(true);
        img=new Image();
    }

    public void setScore(Long score) {
        actor.setValue(score);
        // Clearing removes the rank image if showRank ran last, and the number actor is then added
        // back.
        clear();
        addActor(actor);
        // The size comes from the actor's own width and height, which setScale does not change.
        setSize(actor.getWidth(), actor.getHeight());
        actor.setScale(0.7f);
    }

    public void showRank(LiengType anh) {
        // Anh and Sap get their own regions. Lieng and any other type, such as Diem, fall through
        // to the lieng region.
        TextureRegion region = anh == LiengType.Anh ? EventGameTexture.instance().anh : anh == LiengType.Sap ? EventGameTexture.instance().sap : anh == LiengType.Lieng ?EventGameTexture.instance().lieng: EventGameTexture.instance().lieng;
        img.setDrawable(new TextureRegionDrawable(region));
        img.setSize(40, 20);
        clear();
        addActor(img);
    }
}
