/*
 * Plays a looping frame animation in a fixed 75 by 30 box. An Image that this actor owns cycles
 * through ten atlas regions, one every 0.1 seconds. The actor forwards act, draw and setPosition
 * to the image by hand.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors;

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
    final Image img;
    /**
     * Next frame to show; only the animation runnable reads and changes it.
     */
    int index = 0;
    List textureRegions = new ArrayList();

    public GiveUpActor(AssetManager manager) {
        TextureAtlas atlas = manager.get(TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);
        // Loads region indices 1 through 10, ten frames in all; findRegion returns null for any
        // region the atlas lacks.
        for (int i = 1;i<11;i++){
            TextureAtlas.AtlasRegion region = atlas.findRegion("boluot", i);
            textureRegions.add(region);
        }
        setSize(75, 30);

        img = new Image((TextureRegion) textureRegions.get(0));
        // Waits 0.1 seconds and then swaps the drawable, repeating for as long as the image is
        // acted.
        img.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f)
                , Actions.run(new Runnable() {
            @Override
            public void run() {
                TextureRegion region = (TextureRegion) textureRegions.get(index);
                TextureRegionDrawable drawable = new TextureRegionDrawable(region);
                img.setDrawable(drawable);
                // Resets index after the last frame, so get never reads past the end of the list.
                if (index == textureRegions.size() - 1) index = 0;
                index++;
            }
        }))));
    }

    @Override
    public void setPosition(float x, float y) {
        // Moves only the image and never calls super, so the actor's own x and y stay unchanged.
        img.setPosition(x, y);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Forces the size back to 75 by 30 on every draw, whatever size a new drawable brings.
        img.setSize(75, 30);
        img.draw(batch, parentAlpha);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // The image is not on a stage, so its forever action runs only through this forwarding.
        img.act(delta);
    }
}
