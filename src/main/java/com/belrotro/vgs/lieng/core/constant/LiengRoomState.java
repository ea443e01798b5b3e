/*
 * Room lifecycle states, each with an integer code used for lookup. The codes do not follow
 * declaration order: STARTING is 0 and WAITING is 1.
 */
package com.belrotro.vgs.lieng.core.constant;

public enum LiengRoomState {
    WAITING(1),
    STARTING(0),
    PLAYING(3),
    ENDED(4),
    RESTARTING(5);

    private final int value;

    LiengRoomState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code, such as 2, returns null rather than throwing.
     */
    public static LiengRoomState fromValue(int value) {
        for (LiengRoomState e : LiengRoomState.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        return null;
    }

    /**
     * Matches constant names ignoring case, so "playing" gives PLAYING; a string with no match
     * throws IllegalArgumentException.
     */
    public static LiengRoomState fromStringValue(String value) {
        for (LiengRoomState e : LiengRoomState.values()) {
            if (e.name().equalsIgnoreCase(value)) {
                return e;
            }
        }
        throw new IllegalArgumentException("No enum const CardType with value " + value);
    }
}
