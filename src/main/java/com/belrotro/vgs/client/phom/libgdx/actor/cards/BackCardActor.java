/*
 * Draws a card-back texture that takes no input: hit returns null, so touches fall through to
 * whatever lies under it.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.gdx.actor.SimpleTextureActor;

public class BackCardActor extends SimpleTextureActor {

    public BackCardActor(TextureRegion region) {
        super(region);
    }

    @Override
    public Actor hit(float v, float v1, boolean b) {
        return null;
    }
}
