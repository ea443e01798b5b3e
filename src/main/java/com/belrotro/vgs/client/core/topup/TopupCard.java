/*
 * Mutable holder of a raw, untyped List, whose elements a reader must cast; the list is null until
 * setValues runs.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

/**
 * The card top-up offers, a list of {@link TopupCardValue}. The list is kept as passed.
 */
public class TopupCard {

    private List values;

    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }
}
