/*
 * Holds the card actors of one phom, tagged with an id, and sets their draw order, slide positions
 * and group width.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomCardComparator;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhomActor extends NoHitGroup {

    private final int id;

    public PhomActor(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void addCardActor(CardActor... cardActors) {
        Map cards = new HashMap();
        for (CardActor ca : cardActors) {
            ca.setSize(28, 34);
            addActor(ca);
            cards.put(ca.getCard(), ca);
        }
        // Sending each card to back in ascending order leaves the card that sorts last at child
        // index 0 and draws the lowest on top. Equal cards keep only the last actor in the map,
        // though all stay children.
        List<Card> sortedList = new ArrayList(cards.keySet());
        Collections.sort(sortedList, PhomCardComparator.INSTANCE);
        for (Card card : sortedList) {
            CardActor ca = (CardActor) cards.get(card);
            if(ca!=null) ca.toBack();
        }
        setWidth(calculateWidth());
    }

    public void setPosition(float x, float y, float disX) {
        for (Actor actor : getChildren()) {
            // Children slide over 0.3 s in child order, each disX further along, so index 0 lands
            // at x.
            actor.addAction(Actions.moveTo(x, y, 0.3f));
            x += disX;
        }
    }

    public float calculateWidth() {
        // Uses PhomGroup.disX, not the step passed to setPosition; 3 cards with a step of 14 give
        // 2 × 14 + 22 = 50.
        return (getChildren().size - 1 )* PhomGroup.disX + 22;
    }
}
