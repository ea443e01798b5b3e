/*
 * Carries a mutable description of a card send: a destination position, the cards and a target
 * phom id. Each is set through its own setter and printed by toString.
 */
package com.belrotro.vgs.client.phom;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Collection;

public class SendCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int destPosition;
    /**
     * The setter stores the caller's collection itself, so later changes to that collection show
     * through getCards.
     */
    private Collection cards;
    private int phomId;

    public int getDestPosition() {
        return destPosition;
    }

    public void setDestPosition(int destPosition) {
        this.destPosition = destPosition;
    }

    public Collection getCards() {
        return cards;
    }

    public void setCards(Collection cards) {
        this.cards = cards;
    }

    public int getPhomId() {
        return phomId;
    }

    public void setPhomId(int phomId) {
        this.phomId = phomId;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("destPosition", destPosition)
                .add("cards", cards)
                .add("phomId", phomId)
                .toString();
    }
}
