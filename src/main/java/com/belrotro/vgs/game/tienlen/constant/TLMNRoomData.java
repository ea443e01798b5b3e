/*
 * Mutable holder for a room's owner seat, stakes and rule number. It is built either empty or with
 * all three values, and prints through Guava's toString helper.
 */
package com.belrotro.vgs.game.tienlen.constant;

import com.google.common.base.Objects;

public class TLMNRoomData {
    /**
     * The fields are boxed, so each may be null; the no-arg constructor leaves all three unset.
     */
    private Integer ownerPosition;
    private Integer roomStakes;
    private Integer gameRule;

    public Integer getOwnerPosition() {
        return ownerPosition;
    }

    public void setOwnerPosition(Integer ownerPosition) {
        this.ownerPosition = ownerPosition;
    }

    public Integer getRoomStakes() {
        return roomStakes;
    }

    public void setRoomStakes(Integer roomStakes) {
        this.roomStakes = roomStakes;
    }

    public Integer getGameRule() {
        return gameRule;
    }

    public void setGameRule(Integer gameRule) {
        this.gameRule = gameRule;
    }

    public TLMNRoomData(Integer ownerPosition, Integer roomStakes, Integer gameRule) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
        this.gameRule = gameRule;
    }

    public TLMNRoomData() {
    }

    @Override
    public String toString() {
        // Prints the simple class name with labelled fields, e.g. TLMNRoomData{owner=1,
        // stakes=100, gameRule=2}; an unset field shows as null.
        return Objects
                .toStringHelper(this)
                .add("owner", ownerPosition)
                .add("stakes", roomStakes)
                .add("gameRule", gameRule)
                .toString();
    }


}
