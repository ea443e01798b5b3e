/*
 * Holds a numbered group of cards. Its list is copied from the given collection and sorted by
 * PhomCardComparator, highest rank ordinal first.
 */
package com.belrotro.vgs.client.phom;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.card.core.Card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Phom implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int id;
    private final List cards;

    public Phom(int id, Collection cards) {
        this.id = id;
        // Copying keeps later changes to the caller's collection out of this group. The sort
        // happens only here.
        this.cards = new ArrayList(cards);
        Collections.sort(this.cards, PhomCardComparator.INSTANCE);
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this group and can undo its
     * order.
     */
    public List<Card> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", id)
                .add("cards", cards)
                .toString();
    }
}
