package com.game.card.royal.test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Masks a sprite by a texture's alpha, using the framebuffer's destination alpha; the framebuffer
 * needs an alpha channel for this to work.
 */
public class BlendTest implements ApplicationListener {
	Texture bg;
	Texture alphaMask;
	Texture sprite;
	OrthographicCamera cam;
	SpriteBatch batch;

	@Override public void create () {
		cam = new OrthographicCamera();
		batch = new SpriteBatch();

		bg = new Texture("badlogic.jpg");
		sprite = new Texture("grass.png");
		alphaMask = new Texture("mask.png");
		alphaMask.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@Override public void resize (int width, int height) {
		// y points up and one unit is one pixel, so draw coordinates are screen pixels.
		cam.setToOrtho(false, width, height);
		batch.setProjectionMatrix(cam.combined);
	}

	@Override public void render () {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		final int screenWidth = Gdx.graphics.getWidth();
		final int screenHeight = Gdx.graphics.getHeight();

		batch.begin();

		// First up, we draw the background.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.draw(bg, 0, 0, screenWidth, screenHeight);
		// glColorMask acts on GL directly, so queued background sprites must be drawn before the
		// mask changes.
		batch.flush();

		// Now, we create the alpha mask.
		// We first disable drawing to all but the alpha channel.
		Gdx.gl.glColorMask(false, false, false, true);
		// The mask and the sprite use the same rectangle, so the sprite shows only where the mask
		// has alpha.
		batch.setBlendFunction(GL20.GL_ONE,GL20.GL_ZERO );
		// Above, we change the blend function so that the source will be
		// written to the framebuffer directly with no blending.

		// Then draw the mask.
		batch.draw(alphaMask, 25, 50, 200, 200);
		// Don't forget to flush the batch, it has to be done manually in this
		// case.
		batch.flush();

		// Finally, we set up the color mask to draw to all channels.
		Gdx.gl.glColorMask(true, true, true, true);
		// We blend with the destination alpha so the sprite only shows
		// through the mask drawn above.
		batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

		// Draw the sprite.
		batch.draw(sprite, 25, 50, 200, 200);
		batch.flush();

		
		batch.end();
	}

	@Override public void pause () {
	}

	@Override public void resume () {
	}

	@Override public void dispose () {
		batch.dispose();
		alphaMask.dispose();
		sprite.dispose();
		bg.dispose();
	}
}
