/*
 * Shows a looping animated image with a bobbing sign above it as one fixed 28 by 34 actor tied to
 * a card. The two images are never added to a group: act and draw drive them by hand, and draw
 * paints them in this actor's own transform. Hits are tested against a fixed local rectangle, not
 * against the images.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class TakenSignActor extends Actor {
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();

    final Image takenImg;
    private Card card;
    private final Image takenSignImg;
    private final Rectangle rectangle;

    int index = 0;

    public TakenSignActor(final TextureRegion takenSign, final List<TextureRegion> textureRegionList) {
        this.takenSignImg = new Image(takenSign);
        // The sign rises 17 px in 0.2 s and falls back over 0.5 s with a bounce, so it ends each
        // loop where it started.
        takenSignImg.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 17, 0.2f),
                Actions.moveBy(0, -17, 0.5f, Interpolation.bounceOut)
        )));
        takenSignImg.setSize(20, 17);
        // Placed at y 35, just above the 34 px high area, so it bobs between 35 and 52.
        takenSignImg.setPosition(3, 35);

        this.takenImg = new Image(textureRegionList.get(0));
        takenImg.setPosition(0, 0);

        takenImg.setTouchable(Touchable.disabled);

        takenSignImg.setTouchable(Touchable.disabled);

        // Each tick waits 0.1 s times the frame count, so 4 frames give 0.4 s per frame; a new
        // drawable is made on every tick.
        takenImg.addAction(Actions.forever(Actions.sequence(Actions.delay(0.1f * textureRegionList.size()), Actions.run(new Runnable() {
            @Override
            public void run() {
                TextureRegion region = textureRegionList.get(index);
                TextureRegionDrawable drawable = new TextureRegionDrawable(region);

                takenImg.setDrawable(drawable);

                // wrap around so the next frame is the first one again
                if (index == textureRegionList.size() - 1) {
                    index = -1;
                }

                index++;
            }
        }))));

        this.rectangle = new Rectangle(0, 0, 28, 34);
        setSize(28, 34);
    }

    public void setCardPosition(final Vector2 pos) {
        setPosition(pos.x, pos.y);
    }

    @Override
    public void setSize(float width, float height) {
        // The arguments are ignored, so the size stays 28 by 34 and matches the hit rectangle.
        super.setSize(28, 34);
    }

    public void setCard(final Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        takenImg.act(delta);
        takenSignImg.act(delta);
    }

    @Override
    public Actor hit(final float x, final float y, final boolean touchable) {
        // The touchable flag is not checked, so any point in the 28 by 34 local rectangle hits
        // this actor.
        return rectangle.contains(x, y) ? this : null;
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
        matrix.rotate(0, 0, 1, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1);
        matrix.translate(-getOriginX(), -getOriginY(), 0);
        batch.setTransformMatrix(matrix);

        // The image is reset every frame to 28 by 35, one pixel taller than the actor.
        takenImg.setSize(28, 35);
        takenImg.draw(batch, parentAlpha);

        takenSignImg.draw(batch, parentAlpha);
        batch.setTransformMatrix(tempMatrix);
    }
}
