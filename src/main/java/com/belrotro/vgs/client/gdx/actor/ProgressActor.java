/*
 * Draws a looping loading spinner. init builds the images from shared textures and attaches a
 * forever action that swaps the frame every 0.1 seconds. act forwards time to that image so the
 * action runs, and draw paints a 40x40 backdrop with a 30x30 frame on it. init must run before
 * setPosition, setSize, draw or act, because they all use its images.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;

import java.util.ArrayList;
import java.util.List;

public class ProgressActor extends Actor {

	Image img, bgprogress, bg;
	int index = 0;
	
	List textureRegions = new ArrayList();
	public ProgressActor(AssetManager aManager) {

	}
	
	public void init(){
		bg=new Image(CommonTexture.instance().bgTransRegion);
		bgprogress = new Image(GameAnimationTexture.instance().bgprogress);
		textureRegions = GameAnimationTexture.instance().loading;
		img = new Image((TextureRegion) textureRegions.get(0));
		img.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				img.setDrawable(new TextureRegionDrawable((TextureRegion) textureRegions.get(index)));
				// After the last frame the index is set to 3 and then incremented, so later passes
				// loop from frame 4 to the end. With 8 frames that gives 0..7, then 4..7
				// repeatedly.
				if (index == textureRegions.size() - 1) {
					index = 3;
				}
				index++;
			}
		}))));
	}
	
	@Override
	public void setPosition(float x, float y) {
		bgprogress.setPosition(x, y);
		// Offsetting by 5 centres the 30x30 frame inside the 40x40 backdrop.
		img.setPosition(x + 5, y+5);
	}

	@Override
	public void setSize(float width, float height) {
		bg.setSize(width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		img.setSize(30, 30);
		bgprogress.setSize(40, 40);
		bgprogress.draw(batch, parentAlpha);
		img.draw(batch, parentAlpha);

	}
	@Override
	public void act(float delta) {
		super.act(delta);
		img.act(delta);
	}
}
