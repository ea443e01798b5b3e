/*
 * Orders card actors by the cards they show, deferring to PhomCardComparator. The private
 * constructor leaves INSTANCE as the only instance.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomCardComparator;

import java.util.Comparator;

public class CardActorComparator implements Comparator {

    public static final CardActorComparator INSTANCE = new CardActorComparator();

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator entry; anything but a CardActor throws ClassCastException.
        return compare((CardActor) o1, (CardActor) o2);
    }

    private CardActorComparator() {
    }

    public int compare(CardActor o1, CardActor o2) {
        return PhomCardComparator.INSTANCE.compare(o1.getCard(), o2.getCard());
    }
}
