/*
 * Two game modes, each with the integer code used when serialized.
 */
package com.belrotro.vgs.bacay.core.constant;

public enum  BacayGameType {
    NhatAnTat(1), ChoiChuong(0);

    /**
     * the value provided when serialized
     */
    private final int value;

    BacayGameType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Anything but NhatAnTat's code 1 falls back to ChoiChuong, and fromString likewise maps any
     * other name, including null, to ChoiChuong.
     */
    public static BacayGameType fromValue(int value) {
        return NhatAnTat.value == value ? NhatAnTat : ChoiChuong;
    }

    public static BacayGameType fromString(String str) {
        return NhatAnTat.name().equals(str) ? NhatAnTat : ChoiChuong;
    }
}
