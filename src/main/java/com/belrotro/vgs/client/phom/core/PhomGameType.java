/*
 * Maps two game modes to the integer codes 2 and 3, and resolves them back from a code or a name.
 */
package com.belrotro.vgs.client.phom.core;

public enum PhomGameType {
	Choithuong(2), ChoiGa(3);

	private final int value;

	private PhomGameType(int value) {
		this.value = value;

	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 2 gives Choithuong; any other code, even 0 or 99, gives ChoiGa.
	 */
	public static PhomGameType fromValue(int value) {
		return value == Choithuong.value ? Choithuong : ChoiGa;
	}

	/**
	 * The name match ignores case, and null or any unknown string falls back to ChoiGa.
	 */
	public static PhomGameType fromString(String value) {
		return Choithuong.name().equalsIgnoreCase(value) ? Choithuong : ChoiGa;
	}
}
