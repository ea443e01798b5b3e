/*
 * Top-up card types. Each constant overrides the abstract methods for its display name, its short
 * name and whether a serial is required, and carries an int code from 0 to 5. fromIntValue turns a
 * code back into a constant.
 */
package com.belrotro.vgs.common.api.topup;

public enum TopupCardType {
    MOBIPHONE(0) {
        @Override
        public boolean isSeriRequired() {
            return true;
        }

        @Override
        public String getName() {
            return "Mobiphone";
        }

        @Override
        public String getShortName() {
            return "Mobi";
        }
    },
    VINAPHONE(1) {
        @Override
        public boolean isSeriRequired() {
            return true;
        }

        @Override
        public String getName() {
            return "Vinaphone";
        }

        @Override
        public String getShortName() {
            return "Vina";
        }
    },
    VIETTEL(2) {
        @Override
        public boolean isSeriRequired() {
            return true;
        }

        @Override
        public String getName() {
            return "Viettel";
        }

        @Override
        public String getShortName() {
            return "Viettel";
        }
    },
    /**
     * MEGACARD is the only constant that does not require a serial.
     */
    MEGACARD(3) {
        @Override
        public boolean isSeriRequired() {
            return false;
        }

        @Override
        public String getName() {
            return "MegaCard";
        }

        @Override
        public String getShortName() {
            return "MegaCard";
        }
    },
    FPTGATE(4) {
        @Override
        public boolean isSeriRequired() {
            return true;
        }

        @Override
        public String getName() {
            return "FPT Gate";
        }

        @Override
        public String getShortName() {
            return "Gate";
        }
    },
    VCOIN(5) {
        @Override
        public boolean isSeriRequired() {
            return true;
        }

        @Override
        public String getName() {
            return "VTC Vcoin";
        }

        @Override
        public String getShortName() {
            return "Vcoin";
        }
    };

    /**
     * Lookups use this field, not ordinal(), so reordering the constants does not change their
     * codes.
     */
    private int intValue;

    TopupCardType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Because each constant has a body, each is an anonymous subclass, and getClass() on a
     * constant is not TopupCardType.class; use getDeclaringClass() to get the enum type.
     */
    public abstract boolean isSeriRequired();

    public abstract String getName();

    public abstract String getShortName();

    /**
     * Scans every constant in turn. An unknown code such as 6 or -1 returns null, so callers must
     * handle null.
     */
    public static TopupCardType fromIntValue(int intValue) {
        for (TopupCardType type : TopupCardType.values()) {
            if (type.getIntValue() == intValue) {
                return type;
            }
        }
        return null;
    }

}
