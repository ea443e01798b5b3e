/*
 * Nine-patch whose border pieces are drawn at 1/scale of their texture size while the whole patch
 * still fills the requested rectangle on screen.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class ScalableNinePatch extends NinePatch {
	
	private final float scale;
	private final float scaleReverse;
	/**
	 * Shared by all instances and overwritten on every draw call.
	 */
	private static Matrix4 matrix4 = new Matrix4();
	private static Matrix4 matrix4Old = new Matrix4();
	
	public ScalableNinePatch(Texture texture, int left, int right, int top, int bottom, float scale) {
		super(new TextureRegion(texture), left, right, top, bottom);
		this.scale = scale;
		this.scaleReverse = 1/scale;
	}
	
	public ScalableNinePatch(TextureRegion region, int left, int right, int top, int bottom, float scale) {
		super(region, left, right, top, bottom);
		this.scale = scale;
		this.scaleReverse = 1/scale;
	}
	
	@Override
	public void draw (Batch batch, float x, float y, float width, float height) {
		matrix4Old.set(batch.getTransformMatrix());
		matrix4.set(batch.getTransformMatrix());
		// Coordinates grow by scale while the transform shrinks by 1/scale, so the box lands where
		// requested and only the fixed-size corners shrink. With scale 2, a width of 100 is drawn
		// as 200 in half-size space.
		matrix4.scale(scaleReverse, scaleReverse, 1);
		batch.setTransformMatrix(matrix4);
		super.draw(batch, x * scale, y * scale, width * scale, height * scale);
		// Restoring the saved matrix keeps later batch draws unaffected.
		batch.setTransformMatrix(matrix4Old);
	}
}
