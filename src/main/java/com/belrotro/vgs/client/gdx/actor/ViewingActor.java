/*
 * Small animated indicator that cycles through the frames of GameAnimationTexture's viewing list,
 * starting at index 3. A new frame is shown every 0.3 s, and after the last frame it wraps back to
 * index 3. The frames are drawn by an inner Image at 0.4 scale. That image is not added to any
 * stage, so this actor forwards act, draw and setPosition calls to it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;

import java.util.List;

public class ViewingActor extends Actor {
    final Image img;
    /**
     * Frames before index 3 are never shown, so the list must hold more than 3 frames.
     */
    int index = 3;
    List textureRegions = GameAnimationTexture.instance().viewing;

    public ViewingActor(AssetManager asset) { 
        img = new Image((TextureRegion) textureRegions.get(3));
        img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Wrapping before the get() call keeps the index inside the list. With 6 frames
                // the indices shown are 3, 4, 5, 3, and so on.
                if(index == textureRegions.size()) index = 3;
                TextureRegion textureRegion = (TextureRegion) textureRegions.get(index);
                TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureRegion);
                img.setDrawable(textureRegionDrawable);
                index += 1;
            }
        }))));
        setSize(42, 11);
    }

    /**
     * Only the inner image is moved; this actor's own x and y stay the same.
     */
    @Override
    public void setPosition(float x, float y) {
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The 0.4 scale is applied again on every draw, before the inner image draws itself.
        img.setScale(0.4f);
        img.draw(batch, parentAlpha);
    }

    /**
     * The inner image is not on a stage, so its repeating frame action only advances because delta
     * is passed on here.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        img.act(delta);
    }

}
