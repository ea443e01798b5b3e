/*
 * Draws a bouncing sign image positioned in this actor's own frame. The image is advanced and
 * drawn by hand rather than through a stage.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PickSignActor extends Actor {
	private final Image takenSignImg;
	private static final Matrix4 matrix = new Matrix4();
	private static final Matrix4 tempMatrix = new Matrix4();

	public PickSignActor(TextureRegion region) {
		takenSignImg = new Image(region);

		// Loops forever: it rises 15 units in 0.2 s, then falls back 15 units over 0.5 s with a
		// bounce easing, so the net offset returns to zero each cycle.
		takenSignImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15, .2f), Actions.moveBy(0, -15, .5f, Interpolation.bounceOut))));
		takenSignImg.setSize(25, 20);
		takenSignImg.setPosition(-2, 30);

	}

	public void setCardPosition(Vector2 position) {
		setPosition(position.x, position.y);
	}

	@Override
	public void setSize(float width, float height) {
		// Any requested size is replaced by a fixed 22 by 30.
		super.setSize(22, 30);
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The image is not attached to a stage or group, so its looping action only runs because
		// delta is forwarded here.
		takenSignImg.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		tempMatrix.set(batch.getTransformMatrix().val);
		matrix.idt();
		matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
		matrix.rotate(0, 0, 1, getRotation());
		matrix.scale(getScaleX(), getScaleY(), 1);
		matrix.translate(-getOriginX(), -getOriginY(), 0);

		batch.setTransformMatrix(matrix);
		takenSignImg.draw(batch, parentAlpha);
		batch.setTransformMatrix(tempMatrix);
	}

}
