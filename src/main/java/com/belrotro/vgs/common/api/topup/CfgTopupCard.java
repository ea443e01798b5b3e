/*
 * Card top-up configuration holding a list of values and a set of actives. Both are raw types, so
 * the compiler checks no element types and readers must cast. The getters hand back the stored
 * collections themselves, so changes made through them alter this configuration.
 */
package com.belrotro.vgs.common.api.topup;

import com.google.common.base.Objects;

import java.util.List;
import java.util.Set;

public class CfgTopupCard {
    private final List values;
    private final Set actives;

    public CfgTopupCard(List values, Set actives) {
        this.values = values;
        this.actives = actives;
    }

    public List getValues() {
        return values;
    }

    public Set getActives() {
        return actives;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("values", values)
                .add("actives", actives)
                .toString();
    }
}
