/*
 * Mutable holder for a room's owner position, stakes and rule code, all nullable Integers. The
 * no-argument constructor leaves all three null, while the three-argument one takes them in the
 * order owner, stakes, rule.
 */
package com.belrotro.vgs.game.sam.share;

import com.google.common.base.Objects;

public class SamRoomData {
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

	public SamRoomData(Integer ownerPosition, Integer roomStakes, Integer gameRule) {
		this.ownerPosition = ownerPosition;
		this.roomStakes = roomStakes;
		this.gameRule = gameRule;
	}

	public SamRoomData() {}

	/**
	 * Omits no nulls, so unset fields print as null.
	 */
	public String toString() {
		return Objects.toStringHelper(this)
			.add("owner", ownerPosition)
			.add("stakes", roomStakes)
			.add("gameRule", gameRule)
			.toString();
	}
}
