/*
 * Draws an avatar picture clipped to a circle every frame. create builds the camera, shape
 * renderer, batch and texture, and dispose frees them. resize gives both renderers the same pixel
 * projection, so the circle and the picture land at the same depth. render then runs a depth-only
 * pass followed by a depth-equal pass.
 */
package com.game.card.royal.test;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * Clips an avatar picture to a circle: the ShapeRenderer's circle goes into the depth buffer only,
 * then the picture is drawn where its depth equals the circle's. Needs no alpha channel in the
 * framebuffer, only the depth buffer the default configuration has.
 */
public class ShareRendererTest implements ApplicationListener {
	OrthographicCamera cam;
	ShapeRenderer shapes;
	SpriteBatch batch;
	Texture avatar;

	@Override public void create () {
		cam = new OrthographicCamera();
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		avatar = new Texture("badlogic.jpg");
	}

	@Override public void resize (int width, int height) {
		cam.setToOrtho(false, width, height);
		shapes.setProjectionMatrix(cam.combined);
		batch.setProjectionMatrix(cam.combined);
	}

	@Override public void render () {
		// Depth 1 is the far end of the range, so the circle's pass under GL_LESS always writes,
		// and everything outside the circle keeps 1.
		Gdx.gl.glClearDepthf(1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthFunc(GL20.GL_LESS);
		Gdx.gl.glDepthMask(true);
		Gdx.gl.glColorMask(false, false, false, false);
		shapes.begin(ShapeType.Filled);
		shapes.circle(125, 150, 100);
		shapes.end();

		Gdx.gl.glColorMask(true, true, true, true);
		Gdx.gl.glDepthFunc(GL20.GL_EQUAL);
		batch.begin();
		// The square runs from (25, 50) to (225, 250). Its centre is (125, 150), the circle's
		// centre, and its side is twice the radius of 100, so the circle is inscribed in it.
		batch.draw(avatar, 25, 50, 200, 200);
		batch.end();
		// Turned off so that later drawing is not depth tested.
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
	}

	@Override public void pause () {
	}

	@Override public void resume () {
	}

	@Override public void dispose () {
		shapes.dispose();
		batch.dispose();
		avatar.dispose();
	}
}
