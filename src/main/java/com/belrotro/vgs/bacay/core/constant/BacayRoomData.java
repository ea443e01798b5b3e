/*
 * Holds a room's owner position, stakes and game rule as nullable Integers, built either all at
 * once or through setters.
 */
package com.belrotro.vgs.bacay.core.constant;

import com.google.common.base.Objects;

public class BacayRoomData {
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

    public BacayRoomData(Integer ownerPosition, Integer roomStakes, Integer gameRule) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
        this.gameRule = gameRule;
    }

    /**
     * Leaves all three fields null until set.
     */
    public BacayRoomData(){}

    @Override
    public String toString() {
        // Guava's helper prints the simple class name and the labels given here, e.g. owner 2,
        // stakes 100, rule 1 print as BacayRoomData{owner=2, stakes=100, gameRule=1}.
        return Objects.toStringHelper(this)
                .add("owner", ownerPosition)
                .add("stakes", roomStakes)
                .add("gameRule", gameRule)
                .toString();
    }
}
