/*
 * Maps room lifecycle states to integer codes and back, either by code or by a case-insensitive
 * name.
 */
package com.belrotro.vgs.client.phom.core.room;

public enum PhomRoomState {

	/**
	 * The codes do not follow declaration order: STARTING is 0, WAITING is 1, and 2 belongs to no
	 * state.
	 */
	WAITING(1), STARTING(0), PLAYING(3), ENDED(4), RESTARTING(5);

	private final int value;

	PhomRoomState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * A code with no state, such as 2, returns null instead of throwing.
	 */
	public static PhomRoomState fromValue(int v) {
		for (PhomRoomState c : PhomRoomState.values()) {
			if (c.getValue() == v) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Unlike fromValue, a name that matches no state throws IllegalArgumentException.
	 */
	public static PhomRoomState lookUp(String code) {
		for (PhomRoomState c : values()) {
			if (c.name().equalsIgnoreCase(code)) {
				return c;
			}
		}
		throw new IllegalArgumentException("No enum const CardType with value " + code);
	}
}
