/*
 * Wraps a card actor in a group and draws two hand images over it, which are shown or hidden
 * together. The hands are not children of the group. The position overrides place them in the
 * group's parent coordinates, and draw paints them after the card, so they appear on top and take
 * no input.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.gdx.card.CardActor;

public class FullCardWithHandActor extends Group {

    private final Image leftHand;
    private final Image rightHand;

    public FullCardWithHandActor(CardActor cardActor, TextureRegion leftHandTexture, TextureRegion rightHandTexture) {
        // The card is the group's only child, and input is disabled on it and on both hands.
        addActor(cardActor);
        cardActor.setTouchable(Touchable.disabled);

        leftHand = new Image(leftHandTexture);
        leftHand.setSize(50, 50);
        leftHand.setTouchable(Touchable.disabled);
        leftHand.setVisible(false);

        rightHand = new Image(rightHandTexture);
        rightHand.setTouchable(Touchable.disabled);
        rightHand.setSize(50, 50);
        rightHand.setVisible(false);

        // The group takes the card's size at construction, and the hand offsets below are computed
        // from this size.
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
        // Hands use the same parent coordinates as the group. With height 100 and y 0, the
        // left hand sits at 70 and reaches 20 above the card.
        leftHand.setY(getHeight() + y - 30);
        rightHand.setY(y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // With x 100 and width 60, the left hand starts at 95 and the right hand at 120.
        leftHand.setX(x - 5);
        rightHand.setX(getWidth() + x - 40);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // Runs on any position change, including setPosition, so the hands also follow moves that
        // do not go through setX or setY.
        leftHand.setPosition(getX() - 5, getHeight() + getY() - 30);
        rightHand.setPosition(getWidth() + getX() - 40, getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (leftHand.isVisible())
            leftHand.draw(batch, parentAlpha);
        if (rightHand.isVisible())
            rightHand.draw(batch, parentAlpha);
    }
}
