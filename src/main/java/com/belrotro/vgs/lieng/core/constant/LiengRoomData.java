/*
 * Mutable data bean for a room's owner position, stakes and game rule, all boxed Integers that may
 * be null. toString uses Guava's Objects.toStringHelper to print them under the labels owner,
 * stakes and gameRule.
 */
package com.belrotro.vgs.lieng.core.constant;

import com.google.common.base.Objects;

public class LiengRoomData {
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

    public LiengRoomData(Integer ownerPosition, Integer roomStakes, Integer gameRule) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
        this.gameRule = gameRule;
    }

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public LiengRoomData() {
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("owner", ownerPosition).add("stakes", roomStakes).add("gameRule", gameRule).toString();
    }
}
