/*
 * Top-up methods, each given an int code from 0 to 3 by its own override. fromIntValue maps a code
 * back to a constant by scanning all of them and returns null for any code that matches none.
 */
package com.belrotro.vgs.common.api.topup;

public enum TopupType {
    SMS {
        @Override
        public int getIntValue() {
            return 0;
        }
    },
    CARD {
        @Override
        public int getIntValue() {
            return 1;
        }
    },
    PAYPAL {
        @Override
        public int getIntValue() {
            return 2;
        }
    },
    CMS {
        @Override
        public int getIntValue() {
            return 3;
        }
    };
    /**
     * Codes come from this method, not ordinal(), so reordering the constants keeps each code
     * unchanged.
     */
    public abstract int getIntValue();

    public static TopupType fromIntValue(int intValue) {
        for (TopupType type : TopupType.values()) {
            if (type.getIntValue() == intValue) {
                return type;
            }
        }
        return null;
    }
}
