/*
 * Draws a card face from one prebuilt texture region. It sets the batch's transform to the actor's
 * own translation, rotation and scale, draws the region at the local origin, then puts back the
 * previous transform.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.belrotro.vgs.common.card.core.Card;

public class FullCardActor extends CardActor {
    private final Matrix4 matrix;
    private final Matrix4 tempMatrix;
    private final TextureRegion cardTextureRegion;

    public FullCardActor(Card card, TextureRegion cardTextureRegion) {
        super(card);
        matrix = new Matrix4();
        tempMatrix = new Matrix4();
        this.cardTextureRegion = cardTextureRegion;
        setSize(44.0f, 54.0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copies the current transform so it can be restored after drawing; without that, later
        // actors in the same batch would inherit this card's rotation and scale.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        // Translate to the origin, rotate, scale, then translate back, so rotation and scaling
        // pivot around the actor's origin.
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0.0f);
        matrix.rotate(0.0f, 0.0f, 1.0f, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1.0f);
        matrix.translate(-getOriginX(), -getOriginY(), 0.0f);
        batch.setTransformMatrix(matrix);
        batch.draw(cardTextureRegion, 0.0f, 0.0f, getWidth(), getHeight());
        batch.setTransformMatrix(tempMatrix);
    }

    @Override
    public void rotateBy(float amountInDegrees) {
        super.rotateBy(amountInDegrees);
    }
}
