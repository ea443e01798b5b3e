/*
 * Carries a snapshot of a Lieng room in mutable fields filled one by one through setters: the
 * players, the room state, a display string, a countdown, room data and a raw list of hand infos.
 * Each field stays null until its setter runs. toString reports only the state and room data, plus
 * the players when that list is present.
 */
package com.belrotro.vgs.client.lieng.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;

import java.util.List;

public class LiengGameStateEvent extends LiengEvent {

    private List<CardGameUser> cardGameUsers;
    private LiengRoomState liengRoomState;
    private String stateDisplay;
    private LiengCountDown countDown;
    private LiengRoomData roomData;
    /**
     * Raw List with no element type, so readers must cast its entries themselves.
     */
    private List liengHandInfos;

    public List<CardGameUser> getCardGameUsers() {
        return cardGameUsers;
    }

    public void setCardGameUsers(List<CardGameUser> cardGameUsers) {
        this.cardGameUsers = cardGameUsers;
    }

    public LiengRoomState getLiengRoomState() {
        return liengRoomState;
    }

    public void setLiengRoomState(LiengRoomState liengRoomState) {
        this.liengRoomState = liengRoomState;
    }

    public String getStateDisplay() {
        return stateDisplay;
    }

    public void setStateDisplay(String stateDisplay) {
        this.stateDisplay = stateDisplay;
    }

    public LiengCountDown getCountDown() {
        return countDown;
    }

    public void setCountDown(LiengCountDown countDown) {
        this.countDown = countDown;
    }

    public LiengRoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(LiengRoomData roomData) {
        this.roomData = roomData;
    }

    public List getLiengHandInfos() {
        return liengHandInfos;
    }

    public void setLiengHandInfos(List liengHandInfos) {
        this.liengHandInfos = liengHandInfos;
    }

    @Override
    public String toString() {
        // Guava's helper prints a null state or null room data as the text null.
        final Objects.ToStringHelper helper = Objects.toStringHelper(this)
                .add("state", liengRoomState)
                .add("roomData", roomData);

        // Players go under the label hands only when the list is non-null, so a missing list
        // leaves the key out; the countdown, display string and hand infos never appear in the
        // output.
        if (cardGameUsers != null) {
            helper.add("hands", cardGameUsers);
        }

        return helper.toString();
    }

}
