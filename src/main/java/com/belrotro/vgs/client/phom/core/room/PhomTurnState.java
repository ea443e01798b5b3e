/*
 * Maps the four turn phases to the codes 1 to 4, and resolves them back from a code or a name.
 */
package com.belrotro.vgs.client.phom.core.room;

public enum PhomTurnState {

	PICK_OR_TAKE_CARD(1), THROW_CARD(2), REAVEAL_PHOM(3), SEND_CARD(4);

	/**
	 * Despite its name, this holds the int code that getValue returns.
	 */
	private final int stringValue;

	PhomTurnState(int stringValue) {
		this.stringValue = stringValue;
	}

	public int getValue() {
		return stringValue;
	}

	/**
	 * Scans all constants in turn, so a code outside 1 to 4, such as 0 or 5, returns null.
	 */
	public static PhomTurnState fromValue(int value) {
		for (PhomTurnState c : PhomTurnState.values()) {
			if (c.getValue() == value) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Ignores case, so "throw_card" finds THROW_CARD; a name that matches nothing throws
	 * IllegalArgumentException.
	 */
	public static PhomTurnState lookUp(String value) {
		for (PhomTurnState c : values()) {
			if (c.name().equalsIgnoreCase(value)) {
				return c;
			}
		}
		throw new IllegalArgumentException("No enum const CardType with value " + value);
	}

}
