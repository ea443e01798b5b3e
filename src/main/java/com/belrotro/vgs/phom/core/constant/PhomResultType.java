package com.belrotro.vgs.phom.core.constant;

/**
 * Int values currently equal the ordinals. Keep them fixed when reordering, since fromIntValue
 * matches on them.
 */
public enum PhomResultType {
    NHAT(0),
    NHI(1),
    BA(2),
    BET(3),
    U(4),
    U_KHAN(5),
    U_DEN(6),
    HOA(7),
    MOM(8),
    THUA(9);

    private int intValue;

    private PhomResultType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Gets the {@code PhomResultType} which has the {@code int} value of given.
     *
     * @param intValue The value of the enum type.
     * @return The {@code PhomResultType}.
     */
    public static final PhomResultType fromIntValue(final int intValue) {
        // Values outside 0 to 9 return null.
        for (final PhomResultType type : values()) {
            if (type.getIntValue() == intValue) {
                return type;
            }
        }
        return null;
    }
}
