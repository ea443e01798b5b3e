/*
 * Checkbox carrying an arbitrary value object that is fixed at construction and returned as is by
 * getValue.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

public class WrappedCheckbox extends CheckBox {

    private final Object value;

    public WrappedCheckbox(String text, CheckBoxStyle style, Object value) {
        super(text, style);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
