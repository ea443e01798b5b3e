/*
 * Room states each carry an int code that is not their ordinal: STARTING is 0, WAITING is 1, and
 * no state has 2.
 */
package com.belrotro.vgs.game.sam.share;

public enum SamRoomState {
	WAITING(1),

	STARTING(0),

	PLAYING(3),

	ENDED(4),

	RESTARTING(5);

	private final int value;

	private SamRoomState(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Returns null for an unmatched code.
	 */
	public static SamRoomState fromValue(int value) {
		for (SamRoomState s : values()) {
			if (s.getValue() == value) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Matches names ignoring case, for example "playing" gives PLAYING; any other string throws
	 * IllegalArgumentException.
	 */
	public static SamRoomState lookUp(String status) {
		for (SamRoomState e : values()) {
			if (e.name().equalsIgnoreCase(status)) {
				return e;
			}
		}

		throw new IllegalArgumentException(
			"No enum const CardType with value " + status);
	}
}
