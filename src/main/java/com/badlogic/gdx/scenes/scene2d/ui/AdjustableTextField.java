/*
 * Text field that moves the stage camera so the field stays above the onscreen keyboard while it
 * has keyboard focus. A focus listener added in the constructor calls adjust when focus arrives
 * and reset when it leaves. The adjusted flag makes adjust shift the camera at most once and makes
 * reset undo the shift only when one is active. The shift is stored in adjustedValue so doReset
 * can translate back by the same distance.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenHeightAdjustable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

public class AdjustableTextField extends TextField implements ScreenHeightAdjustable{


    /**
     * Offset added to the field's computed bottom edge in doAdjust; written through
     * setAdjustedValue.
     */
    private float defaultValue;
    /**
     * Camera shift applied by doAdjust, kept so doReset can reverse it exactly; back to 0 after a
     * reset.
     */
    private float adjustedValue;

    private final ScreenInfo screenInfo;

    private final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue;

    public AdjustableTextField(String text, TextFieldStyle style, ScreenInfo screenInfo,
                               OnscreenKeyboardHeightValue onscreenKeyboardHeightValue) {
        super(text, style);
        this.screenInfo = screenInfo;
        this.onscreenKeyboardHeightValue = onscreenKeyboardHeightValue;
        this.addListener(forcusListener);
    }

    protected OnscreenKeyboardHeightValue getOnscreenKeyboardHeightValue() {
        return onscreenKeyboardHeightValue;
    }

    /**
     * True only while the field is on a stage whose keyboard focus is this field.
     */
    public boolean isFocus() {
        Stage stage = getStage();
        return stage != null && stage.getKeyboardFocus() == this;
    }

    /**
     * Whether the camera currently carries this field's shift; guards against translating twice or
     * undoing a shift that never happened.
     */
    private boolean adjusted;

    private final FocusListener forcusListener = new FocusListener() {

        @Override
        public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
            if (focused) {
                adjust();
            } else {
                reset();
            }
        }
    };

    @Override
    public void adjust() {
       if(!adjusted) {
           doAdjust();
       }
    }

    protected void doAdjust() {
        // Keyboard height converted from screen pixels to the 240-unit stage height
        float keyboardHeight = onscreenKeyboardHeightValue.getOnscreenKeyboardHeight() * 240.f / screenInfo.getScreenHeight();
        // Example: a 600 px keyboard on a 1200 px screen gives 120 stage units; with defaultValue
        // 0, y 80 and height 30 the edge is 50, so the camera moves down by 70.
        float realTextFieldTop = (getDefaultValue() != 0 ? getDefaultValue() : 0) + (getY() - getHeight());

        if (keyboardHeight > realTextFieldTop) {
            Stage stage = getStage();
            // Without a stage there is no camera to move, so adjusted stays false and nothing is
            // recorded.
            if(stage != null) {
                adjustedValue = keyboardHeight - realTextFieldTop;
                stage.getCamera().translate(0, -adjustedValue, 0);
                adjusted = true;
            }
        }
    }

    @Override
    public void reset() {
       if(adjusted) {
           doReset();
       }
    }

    public float getAdjustedValue() {
        return adjustedValue;
    }

    public void setAdjustedValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void doReset() {
        Stage stage = getStage();
        if(stage != null) {
            // Translating up by the stored amount cancels the earlier downward shift; clearing the
            // value and flag lets the next focus shift afresh.
            stage.getCamera().translate(0, adjustedValue, 0);
            adjustedValue = 0;
            adjusted = false;
        }
    }
}
