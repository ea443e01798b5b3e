/*
 * Holds one seat's view of a hand for table events. The player name and seat position are fixed at
 * construction. Everything else is replaced through setters: the cards on hand, taken, thrown and
 * sent, the revealed phoms, a raw phoms list, an on-hand count and a canTake flag. The setters for
 * on-hand, taken, thrown and revealed phoms turn null into an empty list, so those getters never
 * return null; sendCards and phoms are stored as given. Collections are kept by reference, not
 * copied.
 */
package com.belrotro.vgs.client.phom.event.table;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.common.card.core.Card;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HandInfo implements Serializable {

    private final String name;
    private final int position;
    private String fullname;
    private int onHandCardsNum;
    /**
     * Defaults are Collections.emptyList(), which is immutable, so callers must swap in a new
     * collection through the setter rather than add to the one returned.
     */
    private Collection<Card> onHandCards = Collections.emptyList();
    private Collection<Card> takenCards = Collections.emptyList();
    private Collection<Card> thrownCards = Collections.emptyList();

    private Collection<Phom> revealPhoms = Collections.emptyList();

    private List phoms;

    private boolean canTake;

    private Collection<Card> sendCards = Collections.emptyList();

    public HandInfo(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public Collection<Card> getOnHandCards() {
        return onHandCards;
    }

    public void setOnHandCards(Collection<Card> onHandCards) {
        if (onHandCards != null) this.onHandCards = onHandCards;
        else this.onHandCards = Collections.emptyList();
        // The count is rederived from the collection here. A later setOnHandCardsNum call
        // overrides it, and a later setOnHandCards call overwrites a count set directly; passing
        // null leaves an empty list and a count of 0.
        setOnHandCardsNum(this.onHandCards.size());
    }

    public void setOnHandCardsNum(int onHandCardsNum) {
        this.onHandCardsNum = onHandCardsNum;
    }

    public int getOnHandCardsNum() {
        return onHandCardsNum;
    }

    public Collection<Card> getTakenCards() {
        return takenCards;
    }

    public void setTakenCards(Collection<Card> takenCards) {
        if (takenCards != null) this.takenCards = takenCards;
        else this.takenCards = Collections.emptyList();
    }

    public Collection<Card> getThrownCards() {
        return thrownCards;
    }

    public void setThrownCards(Collection<Card> thrownCards) {
        if (thrownCards != null) this.thrownCards = thrownCards;
        else this.thrownCards = Collections.emptyList();
    }

    public Collection<Phom> getRevealPhoms() {
        return revealPhoms;
    }

    public void setRevealPhoms(Collection<Phom> revealPhoms) {
        if (revealPhoms != null) this.revealPhoms = revealPhoms;
        else this.revealPhoms = Collections.emptyList();
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public List getPhoms() {
        return phoms;
    }

    public void setPhoms(List phoms) {
        this.phoms = phoms;
    }

    public boolean isCanTake() {
        return canTake;
    }

    public void setCanTake(boolean canTake) {
        this.canTake = canTake;
    }

    public Collection<Card> getSendCards() {
        return sendCards;
    }

    public void setSendCards(Collection<Card> sendCards) {
        this.sendCards = sendCards;
    }

    @Override
    public String toString() {
        // Leaves out fullname, phoms, canTake and sendCards.
        return Objects.toStringHelper(this)
                .add("pos", position)
                .add("name", name)
                .add("onHandCards", onHandCards)
                .add("onHandCardsNum", onHandCardsNum)
                .add("takenCards", takenCards)
                .add("thrownCards", thrownCards)
                .add("revealPhoms", revealPhoms)
                .toString();
    }
}
