/*
 * Table that wraps a single score-atlas number actor and shows the value passed to setScore. The
 * number actor is created with the value 1 and its score flag set. It is then drawn at 70% scale.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;

public class BacayScoreActor extends Table {
    private NumberActor actor;

    public BacayScoreActor(AssetManager assetManager) {
        TextureAtlas textureAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        actor = new MoneyNumbeActorFactory(textureAtlas).getNumberActor(1L);
        actor.setScore(true);
        addActor(actor);
        // The size is taken before setScale, so the table keeps the unscaled bounds while the
        // number draws smaller.
        setSize(actor.getWidth(), actor.getHeight());
        actor.setScale(0.7f);
    }

    public void setScore(Long score) {
        actor.setValue(score);
    }
}
