/*
 * Mutable snapshot of a Bacay room sent as one server event. It holds the users, room state and
 * its display text, the countdown, the chuong seat, bets and cards keyed by position, the hand
 * cards and the room data. The lists and maps are raw types, so their element types are not
 * checked when compiling, and readers must cast.
 */
package com.belrotro.vgs.client.bacay.event;

import com.google.common.base.Objects;
import com.google.common.base.Objects.ToStringHelper;
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;

import java.util.List;
import java.util.Map;

public class BacayGameStateEvent extends BacayEvent {

    private List cardGameUsers;
    private BacayRoomState bacayRoomState;
    private String stateDisplay;
    private BacayCountDown countDown;
    /**
     * This is null until set, and the setter takes an int, so once set it cannot go back to null.
     */
    private Integer chuongPosition;    
    private Map positionBetMap;
    private List handCards;
    private Map positionCardMap;
    private Map positionChuongCardMap;
    private BacayRoomData roomData;
    
    public List getCardGameUsers() {
        return cardGameUsers;
    }

    public void setCardGameUsers(List gameUsers) {
        this.cardGameUsers = gameUsers;
    }

    public BacayRoomState getBacayRoomState() {
        return bacayRoomState;
    }

    public void setBacayRoomState(BacayRoomState bacayRoomState) {
        this.bacayRoomState = bacayRoomState;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public BacayCountDown getCountDown() {
        return countDown;
    }

    /**
     * Despite the parameter name, this sets the one countdown field that getCountDown returns.
     */
    public void setCountDown(BacayCountDown startGameCountDown) {
        this.countDown = startGameCountDown;
    }

    /**
     * Gives null if never set, so unboxing the result into an int would throw
     * NullPointerException.
     */
    public Integer getChuongPosition() {
        return chuongPosition;
    }

    public void setChuongPosition(int chuongPosition) {
        this.chuongPosition = chuongPosition;
    }


    public Map getPositionBetMap() {
        return positionBetMap;
    }

    public void setPositionBetMap(Map positionBetMap) {
        this.positionBetMap = positionBetMap;
    }

    public List getHandCards() {
        return handCards;
    }

    public void setHandCards(List handCards) {
        this.handCards = handCards;
    }

    public Map getPositionCardMap() {
        return positionCardMap;
    }

    public void setPositionCardMap(Map positionCardMap) {
        this.positionCardMap = positionCardMap;
    }

    public Map getPositionChuongCardMap() {
        return positionChuongCardMap;
    }

    public void setPositionChuongCardMap(Map positionChuongCardMap) {
        this.positionChuongCardMap = positionChuongCardMap;
    }

    public BacayRoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(BacayRoomData roomData) {
        this.roomData = roomData;
    }

    /**
     * Only the state, room data and users go into the text; the maps, hand cards, countdown and
     * display text are left out, and the users appear under the label hands.
     */
    @Override
    public String toString() {
        ToStringHelper h = Objects.toStringHelper(this);
        h.add("state", bacayRoomState)
         .add("roomData", roomData);
        // A null user list is skipped rather than printed as hands=null.
        if (cardGameUsers != null) {
            h.add("hands", cardGameUsers);
        }
        return h.toString();
    }
}
