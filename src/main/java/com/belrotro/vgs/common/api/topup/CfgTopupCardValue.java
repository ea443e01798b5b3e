/*
 * One card top-up denomination: face value, gold granted and the set of card types it applies to.
 */
package com.belrotro.vgs.common.api.topup;

import com.google.common.base.Objects;

import java.util.Set;

public class CfgTopupCardValue {
    private final int value;
    private final int gold;
    private final Set types;

    public CfgTopupCardValue(int value, int gold, Set types) {
        this.value = value;
        this.gold = gold;
        this.types = types;
    }

    public int getValue() {
        return value;
    }

    public int getGold() {
        return gold;
    }

    public Set getTypes() {
        return types;
    }

    /**
     * Casting before the division gives a float result. Value 10000 with gold 12000 gives 1.2,
     * value 0 gives Infinity, and 0 over 0 gives NaN; none of these throws.
     */
    public float getRatio() {
        return (float) gold / value;
    }

    /**
     * All three fields must match. A null types set on this side throws NullPointerException when
     * compared with another CfgTopupCardValue. Objects other than a CfgTopupCardValue are never
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean out = false;
        if (obj instanceof CfgTopupCardValue) {
            CfgTopupCardValue cmp = (CfgTopupCardValue) obj;
            out = (value == cmp.value && gold == cmp.gold && types.equals(cmp.types));
        }
        return out;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value, gold, types);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("value", value)
                .add("gold", gold)
                .add("types", types)
                .toString();
    }
}
