/*
 * Loops the fold frames from EventGameTexture on an inner Image, showing the next frame every 0.3
 * seconds and drawing at 40% scale. Position, drawing and per-frame updates go to that Image,
 * which is held directly and not added as a child.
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

public class FoldActor extends Actor {
	
	List<TextureRegion> textureRegions;
	final Image img;
	/**
	 * Next frame to show; frames before 3 are skipped, so the list needs at least four entries.
	 */
	int index = 3;
	public FoldActor(AssetManager assets) {
		textureRegions = EventGameTexture.instance().fold;
		img = new Image(textureRegions.get(3));
		
		img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
			public void run() {
				// Wraps to frame 3 after the last one, so with five frames the loop runs 3, 4.
				if(index == textureRegions.size()) index = 3;
				final TextureRegion region =textureRegions.get(index);
				final TextureRegionDrawable drawable = new TextureRegionDrawable(region);
				img.setDrawable(drawable);
				index++;
			}
        }))));
		
		setSize(33.600002f, 8.8f);
	}
	
	/**
	 * Moves only the inner image; this actor's own x and y stay as they were.
	 */
	public void setPosition(float x, float y) {
		img.setPosition(x, y);
	}

	public void draw(Batch batch, float parentAlpha) {
		img.setScale(0.4f);
		img.draw(batch, parentAlpha);
	}

	public void act(float delta) {
		super.act(delta);
		// The frame-swap action advances only through this call, since the image is not a child of
		// this actor.
		img.act(delta);
	}
}
