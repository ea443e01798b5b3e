/*
 * Immutable top-up card description made of type, code and serial. The constructor is
 * package-private, so code outside this package creates instances through CardInfoBuilder.
 */
package com.belrotro.vgs.common.api.topup;

import com.google.common.base.Objects;

public class CardInfo {
    private final TopupCardType type;
    private final String code;
    private final String serial;

    CardInfo(TopupCardType type, String code, String serial) {
        this.type = type;
        this.code = code;
        this.serial = serial;
    }

    public TopupCardType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("type", type)
                .add("code", code)
                .add("serial", serial)
                .toString();
    }

    /**
     * Fields start null and build does no checks, so any part never set stays null in the result.
     * Every build call makes a new CardInfo from the current values, so one builder can produce
     * several cards.
     */
    public static class CardInfoBuilder {
        private TopupCardType type;
        private String code;
        private String serial;

        public CardInfoBuilder type(TopupCardType type) {
            this.type = type;
            return this;
        }

        public CardInfoBuilder code(String code) {
            this.code = code;
            return this;
        }

        public CardInfoBuilder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public CardInfo build() {
            return new CardInfo(type, code, serial);
        }
    }
}
