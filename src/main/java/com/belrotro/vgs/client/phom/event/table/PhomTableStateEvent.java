/*
 * Carries a snapshot of a phom table as a sequence-aware event: room and turn states, a countdown,
 * the chicken amount, per-hand data, the card game users and pending users, the cards to send,
 * whether a take is allowed, and the room settings. Only the room state, and optionally the user
 * list, come through a constructor. Everything else is filled in by setters afterwards, so an
 * unset field stays null, false or its empty default. getRoomState and getPhomRoomState, with
 * their setters, read and write the same field.
 */
package com.belrotro.vgs.client.phom.event.table;

import com.google.common.base.Objects;
import com.google.common.base.Objects.ToStringHelper;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.core.room.PhomTurnState;
import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PhomTableStateEvent extends AbstractSequenceAwareEvent {

    private PhomRoomState phomRoomState;
    private PhomTurnState phomTurnState;
    private CountDownInfo countDownInfo;
    /**
     * Boxed so it reads as null until setChicken stores an int.
     */
    private Integer chicken;
    private List hands;

    /**
     * Defaults to an immutable empty list; the setter stores whatever it is given, null included.
     */
    private Collection<Card> sendCards = Collections.emptyList();

    private List cardGameUsers;
    private List cardGameUsersPending;

    private boolean canTake;

    private PhomRoomData roomData;

    public PhomTableStateEvent(PhomRoomState phomRoomState) {
        this.phomRoomState = phomRoomState;
    }

    /**
     * The user list is kept by reference.
     */
    public PhomTableStateEvent(PhomRoomState phomRoomState, List cardGameUsers) {
        this.phomRoomState = phomRoomState;
        this.cardGameUsers = cardGameUsers;
    }

    public PhomRoomState getRoomState() {
        return phomRoomState;
    }

    public void setRoomState(PhomRoomState phomRoomState) {
        this.phomRoomState = phomRoomState;
    }

    public List getCardGameUsers() {
        return cardGameUsers;
    }

    public void setCardGameUsers(List cardGameUsers) {
        this.cardGameUsers = cardGameUsers;
    }

    public Integer getChicken() {
        return chicken;
    }

    public void setChicken(int value) {
        this.chicken = value;
    }

    public List getHands() {
        return hands;
    }

    public void setHands(List hands) {
        this.hands = hands;
    }

    public CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }

    public void setCountDownInfo(CountDownInfo countDownInfo) {
        this.countDownInfo = countDownInfo;
    }

    public PhomTurnState getPhomTurnState() {
        return phomTurnState;
    }

    public void setPhomTurnState(PhomTurnState phomTurnState) {
        this.phomTurnState = phomTurnState;
    }

    public PhomRoomState getPhomRoomState() {
        return phomRoomState;
    }

    public void setPhomRoomState(PhomRoomState phomRoomState) {
        this.phomRoomState = phomRoomState;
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

    public List getCardGameUsersPending() {
        return cardGameUsersPending;
    }

    public void setCardGameUsersPending(List cardGameUsersPending) {
        this.cardGameUsersPending = cardGameUsersPending;
    }

    public PhomRoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(PhomRoomData roomData) {
        this.roomData = roomData;
    }

    @Override
    public String toString() {
        // state, chicken and roomData are printed even when null, while hands, pending users and
        // countdown appear only when non-null. Turn state, the user list, canTake and sendCards
        // are never printed, and the pending list appears under the key handspending.
        ToStringHelper toStr = Objects.toStringHelper(this);
        toStr.add("state", phomRoomState).add("chicken", chicken).add("roomData", roomData);
        if (hands != null) toStr.add("hands", hands);
        if (cardGameUsersPending != null) toStr.add("handspending", cardGameUsersPending);
        if (countDownInfo != null) toStr.add("countdown", countDownInfo);
        return toStr.toString();
    }
}
