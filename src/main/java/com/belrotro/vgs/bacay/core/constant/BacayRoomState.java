/*
 * Room lifecycle states with integer codes that do not follow declaration order: STARTING is 0 and
 * WAITING is 1, and no state uses 2.
 */
package com.belrotro.vgs.bacay.core.constant;

public enum BacayRoomState {
    WAITING(1), STARTING(0), PLAYING(3), ENDED(4), RESTARTING(5);

    private final int value;

    BacayRoomState(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static BacayRoomState fromValue(int value){
        for (BacayRoomState bacayRoomState : BacayRoomState.values()) {
            if (bacayRoomState.getValue() == value)
                return bacayRoomState;
        }
        // An unknown code such as 2 yields null instead of an exception.
        return null;
    }

    public static BacayRoomState fromStringValue(String value) {
        for (BacayRoomState bacayRoomState : BacayRoomState.values()) {
            if (bacayRoomState.name().equalsIgnoreCase(value))
                return bacayRoomState;
        }
        // Names match case-insensitively; a null or unmatched name ends here.
        throw new IllegalArgumentException("No enum const CardType with value " + value);
    }
}
