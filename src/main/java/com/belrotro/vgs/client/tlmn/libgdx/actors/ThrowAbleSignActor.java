/*
 * Draws a small sign image that bounces forever. The image climbs 15 units in 0.2 seconds, then
 * drops back with a bounce-out ease over 0.5 seconds. It is drawn under this actor's position,
 * rotation and scale, so its own offset is relative to the actor.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ThrowAbleSignActor extends Actor {
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();
    private final Image takenSignImg;

    public ThrowAbleSignActor(TextureRegion ref) {
        takenSignImg = new Image(ref);
        // The up and down moves cancel, so each 0.7 second cycle ends where it began and there is
        // no drift.
        takenSignImg.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0.0f, 15.0f, 0.2f), Actions.moveBy(0.0f, -15.0f, 0.5f, Interpolation.bounceOut))));
        takenSignImg.setSize(22.0f, 20.0f);
        // Offset inside the actor's frame: 2 units left and 30 units up from the actor's position.
        takenSignImg.setPosition(-2.0f, 30.0f);
    }

    public void setCardPosition(Vector2 globalBackCardPos) {
        this.setPosition(globalBackCardPos.x, globalBackCardPos.y);
    }

    @Override
    public void setSize(float width, float height) {
        // Ignores its arguments, so the bounds always become 22 by 30.
        super.setSize(22.0f, 30.0f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The image is not on a stage, so without this call its bounce action would never run.
        this.takenSignImg.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Saves the batch transform, builds one about this actor's origin, draws the image, then
        // restores the saved transform; the static matrices are shared by every instance.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        matrix.translate(this.getX() + this.getOriginX(), this.getY() + this.getOriginY(), 0.0f);
        matrix.rotate(0.0f, 0.0f, 1.0f, this.getRotation());
        matrix.scale(this.getScaleX(), this.getScaleY(), 1.0f);
        matrix.translate(-this.getOriginX(), -this.getOriginY(), 0.0f);
        batch.setTransformMatrix(matrix);

        this.takenSignImg.draw(batch, parentAlpha);
        batch.setTransformMatrix(tempMatrix);
    }
}
