/*
 * Wraps a card actor with two hand images that can be shown over it. The card is a child of this
 * group, while the hands are plain fields positioned in the parent's coordinates. The hands are
 * drawn after the children, so they appear on top.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.gdx.card.CardActor;

public class FullCardWithHandActor extends Group {
    private final Image leftHand;
    private final Image rightHand;

    public FullCardWithHandActor(CardActor cardActor, TextureRegion leftHandRegion, TextureRegion rightHandRegion) {
        addActor(cardActor);
        cardActor.setTouchable(Touchable.disabled);

        leftHand = new Image(leftHandRegion);
        leftHand.setSize(50, 50);
        leftHand.setTouchable(Touchable.disabled);
        leftHand.setVisible(false);

        rightHand = new Image(rightHandRegion);
        rightHand.setTouchable(Touchable.disabled);
        rightHand.setSize(50, 50);
        rightHand.setVisible(false);

        // The group size is copied once from the card. Later resizing of the card is not reflected
        // here or in the hand offsets.
        setSize(cardActor.getWidth(), cardActor.getHeight());
    }

    public void showHands() {
        leftHand.setVisible(true);
        rightHand.setVisible(true);
    }

    public void hideHands() {
        leftHand.setVisible(false);
        rightHand.setVisible(false);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        leftHand.setY(getHeight() + y - 30);
        rightHand.setY(y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        leftHand.setX(x - 5);
        rightHand.setX(getWidth() + x - 40);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // The left hand sits 5 left of the group and 30 below its top edge. The right hand sits 40
        // in from the right edge, at the bottom. A 60x80 group at (100,200) puts them at (95,250)
        // and (120,200).
        leftHand.setPosition(getX() - 5, getHeight() + getY() - 30);
        rightHand.setPosition(getWidth() + getX() - 40, getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (leftHand.isVisible()) leftHand.draw(batch, parentAlpha);
        if (rightHand.isVisible()) rightHand.draw(batch, parentAlpha);
    }
}
