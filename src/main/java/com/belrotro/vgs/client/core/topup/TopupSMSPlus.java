/*
 * Holds a raw, untyped List whose elements a reader must cast.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * The SMS-plus top-up offers, a list of {@link TopupSMSPlusValue}.
 */
public class TopupSMSPlus {

    private List values;

    public List getValues() {
        return values;
    }
}
