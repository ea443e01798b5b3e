/*
 * Snapshot of a table's state. Only the room state is fixed at construction; users, pending users,
 * room data, countdown, hands, hand cards and last played cards are each filled in through
 * setters. Any of them stays null if it is never set.
 */
package com.belrotro.vgs.client.tlmn.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;

import java.util.Collection;
import java.util.List;

public class TLMNTableStateEvent extends TLMNEvent {

    /**
     * Final and returned by both getRoomState and gettLMNRoomState, so the two getters always
     * agree.
     */
    private final TLMNRoomState tLMNRoomState;
    private List cardGameUsers;

    /**
     * Kept separate from cardGameUsers; nothing here moves entries between the two lists.
     */
    private List cardGameUsersPending;
    private TLMNRoomData roomData;
    private CountDownInfo countDownInfo;
    private List hands;
    /**
     * Stored as the exact collection reference the caller passes in, with no copy.
     */
    private Collection lastestCardsOut;

    public TLMNRoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(TLMNRoomData roomData) {
        this.roomData = roomData;
    }

    public TLMNTableStateEvent(TLMNRoomState tLMNRoomState) {
        this.tLMNRoomState = tLMNRoomState;

    }

    public Collection getLastestCardsOut() {
        return lastestCardsOut;
    }

    public void setLastestCardsOut(Collection lastestCardsOut) {
        this.lastestCardsOut = lastestCardsOut;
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

    public void setCardGameUsers(List cardGameUsers) {
        this.cardGameUsers = cardGameUsers;
    }

    public TLMNRoomState getRoomState() {
        return tLMNRoomState;
    }

    public List getCardGameUsers() {
        return cardGameUsers;
    }


    /**
     * Independent of the hands list: setting one does not change the other.
     */
    private Collection handCards;

    public Collection getHandCards() {
        return handCards;
    }

    public void setHandCards(Collection handCards) {
        this.handCards = handCards;
    }

    public List getCardGameUsersPending() {
        return cardGameUsersPending;
    }

    public void setCardGameUsersPending(List cardGameUsersPending) {
        this.cardGameUsersPending = cardGameUsersPending;
    }

    public TLMNRoomState gettLMNRoomState() {
        return tLMNRoomState;
    }

    /**
     * Prints only the state and the users, so hands, cards, countdown and room data do not show in
     * logs.
     */
    public String toString() {
        return Objects.toStringHelper(this)
                .add("state", tLMNRoomState)
                .add("users", cardGameUsers)
                .toString();
    }

}
