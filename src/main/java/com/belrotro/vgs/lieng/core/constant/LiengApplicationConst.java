/*
 * Holds constant values that the game's client code shares.
 */
package com.belrotro.vgs.lieng.core.constant;

public final class LiengApplicationConst {
    public static final String EXTENSION_NAME = "bacay";
    public static final int CHOICHUONG_BET_MIN_TO_MAX_TIMES = 5;
}
