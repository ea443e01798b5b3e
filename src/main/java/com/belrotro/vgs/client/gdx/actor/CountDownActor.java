/*
 * Shows a whole-number countdown in a label, driven by act(delta) once per frame. setSeconds
 * starts the count. When a TimeLeft is attached, act calls toBack or toFont on it in two-second
 * runs as the count drops from 10 to 1.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.TimeLeft;

public class CountDownActor extends Table {
    private final Label label;
    private float seconds;
    TimeLeft timeLeft;

    public CountDownActor(TextureRegion bgRegion, BitmapFont font) {
        this.setBackground(new TextureRegionDrawable(bgRegion));
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font;

        label = new Label("", labelStyle);
        this.add(label);
    }

    public CountDownActor(TextureRegion bgRegion, LabelStyle labelStyle) {
        label = new Label("", labelStyle);
        this.add(label);
    }

    public void setSeconds(float seconds) {
        // One second is added so the starting value stays visible for a full second. For example,
        // setSeconds(10) stores 11; after a 0.016 s frame, 10.984 still truncates to 10. The label
        // then reaches 0 one second before the count is clamped.
        this.seconds = 1 + seconds;
        this.label.setText(String.valueOf((int) seconds));
    }

    /**
     * This overload leaves the label alone; the next act call writes the new value into it.
     */
    public void setSeconds(float seconds ,TimeLeft timeLeft) {
        this.seconds = 1 + seconds;
        this.timeLeft = timeLeft;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returning null makes the actor ignore touches, so they go to whatever is beneath it.
        return null;
    }

    @Override
    public void act(float delta) {
        seconds = seconds - delta;
        // Clamping at zero keeps the label at 0 rather than showing negative values once time runs
        // out.
        if (seconds < 0) {
            seconds = 0;
        }
        label.setText(String.valueOf((int) seconds));
        if(timeLeft != null) {
            // The cast truncates, so each case holds for about a full second. At 10, toBack runs
            // and then toFont through the fall-through. 9, 6, 5, 2 and 1 call toFont, while 8, 7,
            // 4 and 3 call toBack. Values above 10 and 0 do nothing.
            switch ((int) seconds) {
                case 10:
                    timeLeft.toBack();
                    // falls through
                case 9:
                    timeLeft.toFont();
                    break;
                case 8:
                case 7:
                    timeLeft.toBack();
                    break;
                case 6:
                case 5:
                    timeLeft.toFont();
                    break;
                case 4:
                case 3:
                    timeLeft.toBack();
                    break;
                case 2:
                case 1:
                    timeLeft.toFont();
                    break;
                default:
                    break;
            }
        }
    }

    public float getSecond() {
        return seconds;
    }
}
