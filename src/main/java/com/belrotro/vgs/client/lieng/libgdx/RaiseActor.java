/*
 * Draws a looping frame animation from the shared raise texture list, scaled to 0.4. It starts on
 * frame 3. Every 0.3 seconds a forever action on an inner Image sets the next frame and wraps back
 * to 3 after the last, so frames 0 to 2 are never shown. The Image is not on the stage, so this
 * actor forwards act, draw and setPosition to it.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;

import java.util.List;

public class RaiseActor extends Actor {
    final Image img;

    int index = 3;
    List textureRegions;

    public RaiseActor(AssetManager assetManager) {
        textureRegions = EventGameTexture.instance().raise;
        // The list must hold at least four regions, or get(3) throws.
        img = new Image((TextureRegion) textureRegions.get(3));
        img.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(0.3F),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // With six regions the shown indices run 3, 4, 5, 3, 4, 5; the
                                // first tick sets frame 3 again.
                                if (index == textureRegions.size()) {
                                    index = 3;
                                }
                                TextureRegion region = (TextureRegion) (textureRegions.get(index));
                                TextureRegionDrawable r1 = new TextureRegionDrawable(region);
                                img.setDrawable(r1);
                                index++;
                            }
                        })
                )
        ));
        setSize(33.600002F, 8.8f);
    }

    /**
     * This overrides Actor.setPosition and moves only the inner image, so the actor's own x and y
     * stay unchanged.
     */
    public void setPosition(float x, float y) {
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The scale is set again on every draw, so any other scale given to the image does not
        // last.
        img.setScale(0.4F);
        img.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The image belongs to no stage, so without this call its frame-cycling action would never
        // advance.
        img.act(delta);
    }
}
