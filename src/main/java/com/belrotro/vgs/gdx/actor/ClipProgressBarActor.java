/*
 * Countdown display: a textured table with a centred, wrapping label. It asks a TimeLeft to draw a
 * native circle and falls back to label text when the circle is not shown. setLabel sets the text
 * prefix, setProgress starts the count in whole seconds, and act lowers the stored seconds each
 * frame, keeping the label in step while the circle is off.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

public class ClipProgressBarActor extends Table {

    private ScreenInfo screenInfo;
    private TimeLeft timeLeft;
    /**
     * True when TimeLeft reported that it showed the circle; while true, the label is never
     * rewritten.
     */
    private boolean result;
    private float seconds;
    private boolean done;
    private Label label;
    private String text;

    public ClipProgressBarActor(final ScreenInfo screenInfo
            , final TextureRegion foregroundDrawable, final TimeLeft timeLeft
            , final BitmapFont bitmapFont) {

        this.screenInfo = screenInfo;
        this.timeLeft = timeLeft;

        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = Color.WHITE;

        label = new Label("", labelStyle);
        label.setAlignment(Align.center);
        label.setWrap(true);
        setBackground(new TextureRegionDrawable(foregroundDrawable));
        add(label).expand().fill().center();

        // Must run after the label exists, because the overridden setSize also sets the label
        // width.
        setSize(40, 40);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        label.setWidth(width);
    }


    public void setProgress(long seconds) {
        this.seconds = seconds;
        // Converts stage units to screen pixels by scaling with screen height over 240. With a
        // screen height of 480 the ratio is 2, so an actor at x 10 that is 40 high gives x 20 and
        // y (480 - 80) / 2 = 200. The circle is therefore centred vertically on the screen
        // whatever the actor's y is.
        float stageRatio = screenInfo.getScreenHeight() / 240f;
        int x = (int) (getX() * stageRatio);
        int y = (int) ((screenInfo.getScreenHeight() - getHeight() * stageRatio) / 2);
        // falls back to a text countdown when the native circle is not shown
        result = timeLeft.showTimeLeftCircle(x, y, (int) (getWidth() * stageRatio),
                (int) (getHeight() * stageRatio), (int) (getWidth() * stageRatio), seconds * 1000l);
        if (!result) {
            label.setText(text + ":" + String.valueOf(seconds));
        }
    }

    public void setLabel(String value) {
        String prefix = text = value;
        label.setText(prefix);
        label.setVisible(true);
        label.toFront();
    }


    @Override
    public void act(final float delta) {
        // Counts down by frame time and stops at zero. The label shows only the truncated whole
        // part, so 4.7 seconds left reads as 4.
        this.seconds -= delta;
        if (this.seconds < 0) {
            this.seconds = 0;
        }
        if (!result) {
            label.setText(text + ":" + String.valueOf((int) this.seconds));
        }
    }

    @Override
    public void reset() {
        // Only hides the native circle; the stored seconds and the label text stay as they were.
        timeLeft.hideCircle();
    }

    public boolean isDone() {
        return done;
    }
}
