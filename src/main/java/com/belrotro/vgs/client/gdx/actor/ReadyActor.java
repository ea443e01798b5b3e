/*
 * Plays a looping frame animation from the ready list of GameAnimationTexture through an inner
 * Image scaled to 0.4, and this actor forwards position, drawing and acting to that image. A
 * forever action on the image swaps its drawable every 0.3 seconds, so the animation advances only
 * while act is called.
 */
package com.belrotro.vgs.client.gdx.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;

import java.util.List;

public class ReadyActor extends Actor{
	List textureRegions;
	final Image img;
	/**
	 * Index of the next frame to show; it starts at 3, so frames 0 to 2 of the list are never
	 * shown.
	 */
	int index = 3;
    public ReadyActor(AssetManager a) {
    	textureRegions = GameAnimationTexture.instance().ready;
    	img = new Image((TextureRegion) textureRegions.get(3));
    	img.addAction(forever(sequence(delay(0.3f), run(new Runnable() {
			
			@Override
			public void run() {
				// Wraps back to frame 3 after the last frame. The first tick shows frame 3 again,
				// which the image already starts with.
				if(index == textureRegions.size())
					index = 3;
				TextureRegion textureRegion = (TextureRegion) textureRegions.get(index);
				TextureRegionDrawable d = new TextureRegionDrawable(textureRegion);
				img.setDrawable(d);
				index++;
			}
		}))));
        // Size reported for layout; the image is drawn from its own position and scale, not from
        // this size.
        setSize(33.600002f, 8.8f);
        
    }

    @Override
    public void setPosition(float x, float y) {
        img.setPosition(x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    	img.setScale(0.4f);
        img.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        img.act(delta);
    }
}
