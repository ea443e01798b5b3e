/*
 * Wraps another card actor and draws it with an extra texture laid over it. Each geometry setter
 * updates both this actor and the wrapped card, so the two stay aligned. draw renders the wrapped
 * card, then draws the overlay through a transform built from this actor's own position, origin,
 * rotation and scale, and finally restores the batch's previous transform.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.belrotro.vgs.client.gdx.card.CardActor;

public class ThrowCardActor extends CardActor {

    /**
     * These matrices are static and reused on every draw call, so no matrices are allocated per
     * frame.
     */
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();
    private final CardActor inner;
    private final TextureRegion takenTexture;

    public ThrowCardActor(CardActor inner, TextureRegion takenTexture) {
        super(inner.getCard());
        // inner is assigned before setSize because the setSize override also forwards the size to
        // inner.
        this.inner = inner;
        setSize(inner.getWidth(), inner.getHeight());
        this.takenTexture = takenTexture;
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
    public void setY(float y) {
        super.setY(y);
        inner.setY(y);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        inner.setScale(scaleXY);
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

    /**
     * Phom scale calls are ignored, so the wrapped card's phom scale is left unchanged.
     */
    @Override
    public void setPhomScale(int phomScale) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        inner.draw(batch, parentAlpha);

        // The batch's current transform is copied so it can be restored after the overlay is
        // drawn.
        tempMatrix.set(batch.getTransformMatrix()
                .val);
        matrix.idt();
        // Translating to the origin, rotating and scaling, then translating back turns and scales
        // the overlay around this actor's origin. Rotation comes only from this actor, because
        // setRotation is not forwarded to inner.
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);
        // The overlay is inset from the card: for a 60x80 card it covers x 1 to 59 and y 2 to 80
        // in local units.
        batch.draw(takenTexture, 1, 2, inner.getWidth() - 2, inner.getHeight() - 2);


        // Restoring the saved transform keeps later draws in the batch from inheriting the card's
        // matrix.
        batch.setTransformMatrix(tempMatrix);
    }
}
