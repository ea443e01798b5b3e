/*
 * Short string keys under which game data are stored or read: timing settings prefixed CFG_, the
 * player position, betting and countdown fields, room state and bet amount. Every key here is a
 * single character, and all of them differ.
 */
package com.belrotro.vgs.lieng.core.constant;

public class LiengDataKeys {
    public static final String  CFG_selectChuongSeconds         = "+";
    public static final String  CFG_betToDealSeconds            = "-";
    public static final String  CFG_dealToFinishSeconds         = "/";
    public static final String  CFG_finishToRestartSeconds      = ".";

    public static final String  PLAYER_POSITION = "w";

    public static final String  BET_MAP = "0";
    public static final String  CHUONG_POSITION = "1";
    public static final String  BACAY_STATE_DISPLAY = "2";
    public static final String  COUNTDOWN_REMAIN = "3";
    public static final String  COUNTDOWN_TOTAL = "4";

    public static final String  ROOM_STATE = "s";

    public static final String  BET_AMOUNT = "a";

}
