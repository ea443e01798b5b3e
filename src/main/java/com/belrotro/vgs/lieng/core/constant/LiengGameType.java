/*
 * Two game modes, each with an integer code.
 */
package com.belrotro.vgs.lieng.core.constant;

public enum LiengGameType {
    NhatAnTat(1),
    ChoiChuong(0);


    private final int value;

    private LiengGameType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 1 falls back to ChoiChuong.
     */
    public static LiengGameType fromValue(int value) {
        return NhatAnTat.value == value ? NhatAnTat : ChoiChuong;
    }

    /**
     * Only the exact, case-sensitive name NhatAnTat matches; any other string, null included,
     * gives ChoiChuong.
     */
    public static LiengGameType fromString(String value) {
        return NhatAnTat.name().equals(value) ? NhatAnTat : ChoiChuong;
    }
}
