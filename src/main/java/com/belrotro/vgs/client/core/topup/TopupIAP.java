/*
 * Mutable holder of a raw, untyped List, whose elements a reader must cast; the list stays null
 * until setValues runs.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * The in-app purchase top-up offers, a list of {@link TopupIAPValue}. The list is kept as passed.
 */
public class TopupIAP {

    private List values;

    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }
}
