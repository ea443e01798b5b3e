/*
 * Wraps a card actor and forwards moves, resizes, origin and scale changes and act calls to it, so
 * both stay in the same place. Drawing renders the inner card first. It then draws a 4 by 4 marker
 * region in this actor's own rotated and scaled frame and restores the batch transform afterwards.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrotro.vgs.client.gdx.card.CardActor;

public class PhomTakenCardActor extends CardActor {
	/**
	 * Scratch matrices shared by all instances. Draw overwrites them on every call, so they carry
	 * no state between draws.
	 */
	private static final Matrix4 matrix = new Matrix4();
	private static final Matrix4 tempMatrix = new Matrix4();
	private final CardActor inner;
	private TextureRegion texture;
	int index = 0;

	public PhomTakenCardActor(CardActor inner,TextureRegion region) {
		super(inner.getCard());
		this.inner = inner;
		texture = region;
		setSize(inner.getWidth(), inner.getHeight());
		setTouchable(Touchable.enabled);
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		inner.moveBy(x, y);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		inner.setPosition(x, y);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		inner.setSize(width, height);
	}

	@Override
	public void setOrigin(float originX, float originY) {
		super.setOrigin(originX, originY);
		inner.setOrigin(originX, originY);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		inner.setX(x);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		inner.act(delta);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		inner.setY(y);
	}

	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		inner.setScale(scale);
	}

	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		inner.setScaleX(scaleX);
	}

	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		inner.setScaleY(scaleY);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		inner.draw(batch, parentAlpha);
			// The batch transform is copied before it is replaced so it can be restored; without
			// the restore, everything drawn after this card would inherit its transform.
			tempMatrix.set(batch.getTransformMatrix().val);
			matrix.idt();
			matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
			matrix.rotate(0, 0, 1, getRotation());
			matrix.scale(getScaleX(), getScaleY(), 1);
			matrix.translate(-getOriginX(), -getOriginY(), 0);
			
			batch.setTransformMatrix(matrix);
			
			// Example: a 60-wide, 80-tall card puts the marker at (33, 74).
			batch.draw(texture, 3 + getWidth() / 2, getHeight() - 6, 4f, 4f);

			batch.setTransformMatrix(tempMatrix);
		
		}

}
