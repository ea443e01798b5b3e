/*
 * Carries a list of cards and a next position, set through a constructor or setters; toString
 * prints both.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class LiengDealCardsEvent extends LiengEvent {

    private List<Card> cards;
    /**
     * Primitive int, so it reads 0 until setNextPos is called.
     */
    private int nextPos;

    /**
     * Leaves cards null; callers fill both fields through the setters.
     */
    public LiengDealCardsEvent() {

    }

    public LiengDealCardsEvent(List<Card> cards) {
        this.cards = cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return this.cards;
    }

    public void setNextPos(int pos) {
        this.nextPos = pos;
    }

    public int getNextPos() {
        return nextPos;
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("cards", cards)
                .add("nextPos", nextPos)
                .toString();
    }
}
