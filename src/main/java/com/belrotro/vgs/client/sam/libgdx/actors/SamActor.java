/*
 * Looping animation actor that shows the shared GameAnimationTexture baosam frames on an inner
 * Image, swapping one frame every 0.1 seconds. The actor forwards act, draw and setPosition to
 * that Image and scales it by 0.4 when drawing.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;

import java.util.List;

public class SamActor extends Actor {

    int index = 0;
    /**
     * The list comes from the shared GameAnimationTexture instance, so it must hold at least one
     * region before construction, since get(0) is read there.
     */
    List<AtlasRegion> textureRegions = GameAnimationTexture.instance().baosam;
    final Image img;

    public SamActor(AssetManager assetManager) {

        setSize(33.600002f,8.8f);
        // An Image built from a region takes that region's size, so the scale in draw applies to
        // the frame's own dimensions.
        img = new Image(textureRegions.get(0));

        img.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the frame at the current index, then moves the index on for the
                        // next tick.
                        AtlasRegion textureRegion = textureRegions.get(index);
                        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion);
                        img.setDrawable(textureRegionDrawable);
                        if (index == textureRegions.size() - 1) {
                            index = 0;
                        }
                        index++;
                    }
                })
        )));
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the Image moves; the actor's own x and y stay where they were.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Scaled on every draw; Image scaling works around its origin, which stays at its default
        // here.
        img.setScale(0.4f);
        img.draw(batch, parentAlpha);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Forwarding delta is what lets the delay-and-run action on the Image step.
        img.act(delta);
    }
}
