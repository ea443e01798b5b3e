/*
 * Draws a small bobbing image at a card position. The wrapped Image is not added to any stage, so
 * this actor drives it by hand. act forwards time to it to run its endless bounce. draw builds
 * this actor's transform, paints the image in that space and then puts back the batch's previous
 * transform.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ThrowAbleSignActor extends Actor {
    /**
     * Both matrices are static, so every instance reuses them on each draw without allocating.
     * This assumes all drawing happens on one thread.
     */
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();

    private final Image takenSignImg;

    public ThrowAbleSignActor(TextureRegion textureRegion) {
        takenSignImg = new Image(textureRegion);
        // Each loop moves up 15 units over 0.2s, then drops 15 units over 0.5s with a bounce ease.
        // The net offset is zero, so the image does not drift.
        takenSignImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15f, 0.2f), Actions.moveBy(0, -15f, 0.5f, Interpolation.bounceOut))));
        takenSignImg.setSize(22, 20);
        takenSignImg.setPosition(-2, 30);
    }

    public void setCardPosition(Vector2 cardPosition) {
        setPosition(cardPosition.x, cardPosition.y);
    }


    @Override
    public void setSize(float width, float height) {
        // The arguments are ignored, so this actor's bounds are always 22 by 30 whatever a caller
        // or layout asks for.
        super.setSize(22, 30);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        takenSignImg.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The caller's transform is saved here and put back after drawing, so siblings drawn later
        // are not shifted.
        tempMatrix.set(batch.getTransformMatrix().val);

        matrix.idt();

        // Moving to position plus origin, rotating, scaling and then moving back by the origin
        // makes rotation and scale pivot around the origin.
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1.f);
        matrix.translate(-getOriginX(), -getOriginY(), 0);

        batch.setTransformMatrix(matrix);
        takenSignImg.draw(batch, parentAlpha);
        batch.setTransformMatrix(tempMatrix);
    }
}
