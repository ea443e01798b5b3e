/*
 * Base scene2d actor for one card: it keeps the Card it was built with and returns it through
 * CardView's getCard, and it stores a tilt that callers set and read back. Drawing is left to
 * subclasses, and setPhomScale does nothing unless a subclass overrides it.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.core.card.CardView;
import com.belrotro.vgs.common.card.core.Card;

/**
 * The actor of one card on the table; subclasses draw it.
 */
public abstract class CardActor extends Actor implements CardView {
    private final Card card;
    private float radius;

    public CardActor(Card card) {
        this.card = card;
    }

    @Override
    public Card getCard() {
        return card;
    }

    /**
     * Fits the card to the phom table's stage width; card actors outside phom ignore it.
     */
    public void setPhomScale(int phomScale) {
    }

    /**
     * The tilt, in degrees, the card was given when thrown.
     */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
