/*
 * Animated libGdx actor that cycles through frames taken from the TLMN content atlas, showing them
 * on an inner Image. A forever sequence of a 0.1 second delay and a frame swap drives the
 * animation. The actor forwards act, draw and setPosition to that Image, so the Image holds the
 * position on screen and runs the animation. The atlas must already be loaded in the AssetManager
 * before construction, because get is called with no load step.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNAssets;

import java.util.ArrayList;
import java.util.List;

public class GiveUpActor extends Actor {


    int index = 0;
    List<TextureAtlas.AtlasRegion> textureRegions = new ArrayList<TextureAtlas.AtlasRegion>();
    final Image img;

    public GiveUpActor(AssetManager assetManager) {
        TextureAtlas textureAtlas = assetManager.get(TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);
        // i runs from 1 to 10 inclusive, so the list holds ten frames, read by region index.
        for (int i = 1; i < 11; i++) {
            TextureAtlas.AtlasRegion textureRegion = textureAtlas.findRegion("boluot", i);
            textureRegions.add(textureRegion);
        }


        // Sets the actor's own bounds; draw then forces the Image to the same 75 by 30.
        setSize(75, 30);

        img = new Image(textureRegions.get(0));

        // The action is attached to the Image, not to the actor, so it advances only because act
        // forwards delta to img.
        img.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the frame at the current index, then moves the index on for the
                        // next 0.1 second tick.
                        TextureRegion textureRegion = textureRegions.get(index);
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
        // Only the Image moves; the actor's own x and y stay unchanged, so hit tests on the actor
        // still use its old bounds.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resized on every draw, so the Image keeps 75 by 30 whatever the size of the current
        // frame.
        img.setSize(75,30);
        img.draw(batch, parentAlpha);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Without this forward, the delay-and-run action on the Image would never step and the
        // first frame would stay on screen.
        img.act(delta);
    }
}
