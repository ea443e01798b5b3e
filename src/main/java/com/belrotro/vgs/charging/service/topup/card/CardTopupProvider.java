/*
 * Lists card top-up providers, each supplying its own integer code; EPAY maps to 0.
 */
package com.belrotro.vgs.charging.service.topup.card;

public enum CardTopupProvider {
    EPAY {
        @Override
        public int getIntValue() {
            return 0;
        }
    };

    public abstract int getIntValue();
}
