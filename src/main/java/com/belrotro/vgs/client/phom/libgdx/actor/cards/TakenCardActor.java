/*
 * Draws a card by wrapping another card actor and painting an animated overlay frame on top of it,
 * plus a small marker when flagged. Position, size, origin and scale changes and act are forwarded
 * to the wrapped actor so that both stay aligned. The frame-cycling action lives on the wrapped
 * actor, so frames advance only through the forwarded act.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.card.CardActor;

import java.util.List;

public class TakenCardActor extends CardActor {
    /**
     * Shared by all instances: matrix holds the local transform built in draw, and tempMatrix
     * keeps the batch transform so it can be restored.
     */
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();

    private final CardActor inner;
    private TextureRegion phomTexture;
    private boolean isPhom;
    /**
     * Set through setPhomScale; a value of 1 picks a different marker offset in draw.
     */
    private int scale;

    TextureRegion texture;

    public TakenCardActor(CardActor inner, final List<TextureRegion> textureRegionList, TextureRegion phomTexture, boolean isPhom) {
        super(inner.getCard());
        this.inner = inner;
        this.isPhom = isPhom;
        this.phomTexture = phomTexture;

        texture = textureRegionList.get(0);

        setSize(inner.getWidth(), inner.getHeight());

        // Each tick waits 0.1 s per frame in the list, so 5 frames show for 0.5 s each; the first
        // tick sets frame 0 again, so frame 0 lasts two ticks at the start.
        inner.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f * textureRegionList.size()), Actions.run(new Runnable() {
            @Override
            public void run() {
                texture = textureRegionList.get(index);
                // wrap around so the next frame is the first one again
                if (index == textureRegionList.size() - 1) {
                    index = -1;
                }
                index++;
            }
        }))));

        setTouchable(Touchable.enabled);
    }

    /**
     * Next frame to show; it is set to -1 at the last frame just before the increment, so it wraps
     * to 0.
     */
    int index = 0;

    public void setPhom(boolean phom) {
        isPhom = phom;
    }

    @Override
    public void moveBy(float xAmount, float yAmount) {
        super.moveBy(xAmount, yAmount);
        inner.moveBy(xAmount, yAmount);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        inner.setPosition(x, y);
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        super.setPosition(x, y, alignment);
        // The alignment is resolved against this actor's size, and the wrapped actor gets the
        // resulting corner so it doesn't align a second time.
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
    public void act(final float delta) {
        super.act(delta);
        inner.act(delta);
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

    @Override
    public void setPhomScale(int scale) {
        this.scale = scale;
    }

    public boolean isPhom() {
        return isPhom;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        inner.draw(batch, parentAlpha);

        // The matrix is built from identity: move to position plus origin, rotate and scale there,
        // then move back, so the overlay turns around the origin; the batch's previous transform
        // is not combined in.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);

        // The overlay overhangs the card by 1 px on each side, 2 px below and 3 px above.
        batch.draw(texture, -1, -2, inner.getWidth() + 2, inner.getHeight() + 5);

        if (isPhom) {
            // For a 28 by 34 card, scale 1 puts the 4 px marker at (5, 26), and any other value
            // puts it at (14, 28).
            if (scale == 1) {
                batch.draw(phomTexture, (getWidth() / 2) - 9, getHeight() - 8, 4, 4);
            } else {
                batch.draw(phomTexture, (getWidth() / 2), getHeight() - 6, 4, 4);
            }
        }

        batch.setTransformMatrix(tempMatrix);
    }
}
