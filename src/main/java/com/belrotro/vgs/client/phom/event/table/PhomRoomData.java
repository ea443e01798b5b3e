/*
 * Bundles three room settings: the owner's seat position, the stakes and the game rule. They are
 * boxed Integers that stay null when built with the no-arg constructor, and toString prints them
 * under the keys owner, stakes and gameRule through Guava's toStringHelper.
 */
package com.belrotro.vgs.client.phom.event.table;

import com.google.common.base.Objects;

public class PhomRoomData {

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

    /**
     * Takes the values in field order: owner position, stakes, game rule.
     */
    public PhomRoomData(Integer ownerPosition, Integer roomStakes, Integer gameRule) {
        this.ownerPosition = ownerPosition;
        this.roomStakes = roomStakes;
        this.gameRule = gameRule;
    }

    public PhomRoomData() {
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("owner", ownerPosition)
                .add("stakes", roomStakes)
                .add("gameRule", gameRule)
                .toString();
    }
}
