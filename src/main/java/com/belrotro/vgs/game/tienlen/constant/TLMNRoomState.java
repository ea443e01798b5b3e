/*
 * Room lifecycle states, each carrying an int code used to look it up by code or by name.
 */
package com.belrotro.vgs.game.tienlen.constant;

public enum TLMNRoomState {
    WAITING(1),
    STARTING(0),
    PLAYING(3),
    ENDED(4),
    RESTARTING(5);
    private final int value;

    TLMNRoomState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Scans by stored code, not by ordinal: STARTING is 0 and WAITING is 1 despite their
     * declaration order. An unknown code such as 2 returns null.
     */
    public static TLMNRoomState fromValue(int value) {
        TLMNRoomState[] states = values();
        int length = states.length;

        for (int i = 0; i < length; ++i) {
            TLMNRoomState state = states[i];
            if (state.getValue() == value) {
                return state;
            }
        }
        return null;
    }

    /**
     * Matches the constant name ignoring case, so "playing" gives PLAYING; a name with no match
     * throws IllegalArgumentException.
     */
    public static TLMNRoomState lookUp(String name) {
        for (TLMNRoomState e : TLMNRoomState.values()) {
            if (e.name().equalsIgnoreCase(name)) return e;
        }
        throw new IllegalArgumentException("No enum const CardType with value " + name);
    }
}
