/*
 * Plays a looping "give up" frame animation by swapping the drawable of an inner image every 0.1
 * seconds. The image is not a child, so this actor forwards `act`, `draw` and `setPosition` to it
 * by hand.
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

public class GiveUpActor extends Actor {

    List textureRegions;
    final Image img;
    int index = 0;

    public GiveUpActor(AssetManager assetManager) {
        setSize(42, 11);
        textureRegions = GameAnimationTexture.instance().giveup;
        // The list holds `TextureRegion` frames and must contain at least one, since frame 0 is
        // read here.
        img = new Image((TextureRegion) textureRegions.get(0));
        img.addAction(Actions.forever(Actions.sequence(Actions.delay(.1f), Actions.run(
                new Runnable() {
                    @Override
                    public void run() {

                        TextureRegion region = (TextureRegion) textureRegions.get(index);

                        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
                        img.setDrawable(drawable);
                        // When the last frame has been shown, the index resets to 0 and the
                        // increment below makes it 1. With three frames the order is 0, 1, 2, 1,
                        // 2, …, so frame 0 appears only on the first tick.
                        if (index == textureRegions.size() - 1) {
                            index = 0;
                        }
                        index++;
                    }
                }
        ))));

    }

    @Override
    public void setPosition(float x, float y) {
        // Only the inner image moves; this actor's own x and y stay unchanged.
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The size is applied again on every frame, because swapping the drawable does not set the
        // image's size.
        img.setSize(42, 11);
        img.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Without this call the image's looping action would never run, because the image is not
        // attached to any stage.
        img.act(delta);
    }
}
