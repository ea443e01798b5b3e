/*
 * Drawable that always draws its region at the size stored when it was built, shifted by a stored
 * offset. It uses the same scale-up and inverse-transform steps as the scalable nine-patch.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ScalableTextureRegion extends TextureRegionDrawable {

	private final float		scale;
	private final float		scaleReverse;
	private static Matrix4	matrix4		= new Matrix4();
	private static Matrix4	matrix4Old	= new Matrix4();
	/**
	 * Offset subtracted from the draw position, and the size that is always drawn; the width and
	 * height passed to draw are ignored.
	 */
	private float x,y,width,height;
	
	public ScalableTextureRegion (Texture texture, float x,float y,float width,float height, float scale) {
		super(new TextureRegion(texture));
		this.scale = scale;
		this.scaleReverse = 1 / scale;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public ScalableTextureRegion (TextureRegion region, float x,float y,float width,float height, float scale) {
		super(region);
		this.scale = scale;
		this.scaleReverse = 1 / scale;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw (Batch batch, float x, float y, float width, float height) {
		matrix4Old.set(batch.getTransformMatrix());
		matrix4.set(batch.getTransformMatrix());
		matrix4.scale(scaleReverse, scaleReverse, 1);
		batch.setTransformMatrix(matrix4);		
		// With scale 2, stored x 10 and width 50, drawing at x 30 places the region at 40 with
		// width 100 in half-size space, which is 20 and 50 on screen.
		super.draw(batch, (x-this.x) * scale, (y-this.y) * scale, this.width * scale, this.height * scale);
		batch.setTransformMatrix(matrix4Old);
	}
}
