/*
 * Enum of four game kinds, each carrying a fixed integer code, with lookup from a code back to its
 * constant and to the constant's name.
 */
package com.belrotro.vgs.client.api.domain.table;

public enum GameState {
    PHOM(1), TLMN(2), BACAY(3), SAM(4);

    private final int value;
    GameState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Linear search over the constants; for example 3 returns BACAY, while 0 or 5 throws
     * IllegalArgumentException.
     */
    public static GameState valueOf(int value) {
        for (GameState state : GameState.values()) {
            if (state.value == value)
                return state;
        }
        throw new IllegalArgumentException("No enum const Gamestate with value " + value);
    }

    public static String toString(int value) {
        // Throws like valueOf for an unknown code; 4 gives the string SAM.
        return GameState.valueOf(value).toString();
    }
}
