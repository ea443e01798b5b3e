/*
 * Two game types, each tied to the string code that selects it.
 */
package com.belrotro.vgs.game.tienlen.constant;

public enum TLMNGameType {
    Choithuong("1"),
    ChoiDemLa("2");
    private final String stringValue;

    TLMNGameType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Only the exact string "1" yields Choithuong. Every other input, null included, falls through
     * to ChoiDemLa, and the call never throws because equals is called on the constant.
     */
    public static TLMNGameType fromString(String typeStr) {
        if (TLMNGameType.Choithuong.getStringValue().equals(typeStr)) {
            return TLMNGameType.Choithuong;
        } else {
            return TLMNGameType.ChoiDemLa;
        }
    }
}
