/*
 * Decorates a CardActor with an animated frame drawn over it. Position, size, origin, scale and
 * act calls all go to both this actor and the wrapped card, which keeps them aligned. draw paints
 * the card first and then the current overlay frame under this actor's own transform. The
 * frame-cycling action sits on the wrapped card, so it advances only because act forwards to it.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.card.CardActor;

import java.util.List;

public class SuggestCardActor extends CardActor {
    /**
     * Static, so every instance shares these matrices; draw calls must not overlap.
     */
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();
    private final CardActor inner;
    TextureRegion texture;
    int index;
    public SuggestCardActor(CardActor inner, final List list) {
        // Uses the wrapped actor's card, so both actors report the same card.
        super(inner.getCard());
        this.inner = inner;
        // The list must hold at least one TextureRegion, or get(0) throws.
        this.texture = (TextureRegion) list.get(0);
        setSize(inner.getWidth(), inner.getHeight());
        inner.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f * list.size())
                ,Actions.run(new Runnable() {
            @Override
            public void run() {
                texture = (TextureRegion) list.get(index);
                // Resets index after the last frame, so get stays inside the list.
                if(index == list.size() - 1) index = 0;
                index++;
            }
        }))));

        // Enables hits on this actor, whose bounds match the card through the size forwarding.
        setTouchable(Touchable.enabled);
    }

    @Override
    public void moveBy(float x, float y) {
        // Each override below calls super and then applies the same change to the wrapped card.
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
    public void draw(Batch batch, float parentAlpha) {

        // Drawn first so the overlay lands on top of the card.
        inner.draw(batch, parentAlpha);

        // Copies the batch transform so the last step can restore it for whatever draws next.
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        // Moves to the origin, rotates and scales about it, then moves back, so the overlay
        // follows this actor's rotation and scale.
        matrix.translate(this.getX() + this.getOriginX(), this.getY() + this.getOriginY(), 0.0f);
        matrix.rotate(0.0f, 0.0f, 1.0f, this.getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1.0f);
        matrix.translate(-this.getOriginX(), -this.getOriginY(), 0.0f);
        batch.setTransformMatrix(matrix);

        // Draws past the card's edges: a 60 by 80 card gets a 66 by 87 frame running from -4 to 62
        // across and from -3 to 84 up.
        batch.draw(texture, -4, -3, 6 +inner.getWidth(), 7 +inner.getHeight());

        // Restores the saved transform so sibling actors are not drawn with this one's matrix.
        batch.setTransformMatrix(tempMatrix);
    }
}
