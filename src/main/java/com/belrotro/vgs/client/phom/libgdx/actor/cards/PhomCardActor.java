/*
 * Wraps an existing card actor and mirrors every move, resize, origin and scale change and every
 * act call onto it, so the two stay aligned. Drawing renders the inner card first. It then draws a
 * small marker region over the card in this actor's own rotated and scaled frame. The marker
 * offset depends on the value last passed to setPhomScale.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrotro.vgs.client.gdx.card.CardActor;

public class PhomCardActor extends CardActor {
	/**
	 * Scratch matrices shared by all instances. Draw overwrites them on each call and restores the
	 * batch transform before returning, so no state carries over between draws.
	 */
	private static final Matrix4 matrix = new Matrix4();
	private static final Matrix4 tempMatrix = new Matrix4();
	private final CardActor inner;
	private TextureRegion texture;
	int index = 0;
	/**
	 * Zero until setPhomScale is called, which makes draw take the else branch.
	 */
	private int scale;

	public PhomCardActor(CardActor inner,TextureRegion region) {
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
	public void setPosition(float x, float y, int alignment) {
		super.setPosition(x, y, alignment);
		// The superclass resolves the alignment to a bottom-left corner, and the inner actor gets
		// that resolved corner rather than the raw arguments.
		inner.setPosition(getX(), getY());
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
	public void setPhomScale(int scale) {
		this.scale = scale;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		inner.draw(batch, parentAlpha);
			tempMatrix.set(batch.getTransformMatrix().val);
			matrix.idt();
			// Translate to the origin, rotate and scale about it, then translate back, so the
			// marker coordinates below are in card-local units.
			matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
			matrix.rotate(0, 0, 1, getRotation());
			matrix.scale(getScaleX(), getScaleY(), 1);
			matrix.translate(-getOriginX(), -getOriginY(), 0);
			
			batch.setTransformMatrix(matrix);
			// Example with a 60 by 80 card: scale 1 puts the 4 by 4 marker at (21, 72), and any
			// other value puts it at (30, 74).
			if (scale == 1) {
				batch.draw(texture, getWidth() / 2 - 9, getHeight() - 8, 4f, 4f);
			} else {
				batch.draw(texture, getWidth() / 2, getHeight() - 6, 4f, 4f);
			}
			batch.setTransformMatrix(tempMatrix);
		
		}

}
