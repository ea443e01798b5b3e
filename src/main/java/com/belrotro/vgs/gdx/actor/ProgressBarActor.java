/*
 * Horizontal bar: a foreground image widens over a background in proportion to progress and marks
 * itself done when full, with an optional percent label drawn on top. setWidth sizes the
 * background, which setProgress measures against, so set the width before setting progress.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ProgressBarActor extends NoHitGroup {

    private final Image background;
    private final Image foreground;
    private Label label;
    private final float minWidth;
    private boolean done;

    public ProgressBarActor(final Drawable backgroundDrawable
            , final Drawable foregroundDrawable
            , final BitmapFont bitmapFont) {

        background = new Image(backgroundDrawable);
        foreground = new Image(foregroundDrawable);

        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = Color.WHITE;

        label = new Label("", labelStyle);
        // The foreground drawable's own minimum width is the floor: setProgress never goes below
        // it, and reset returns to it.
        minWidth = foregroundDrawable.getMinWidth();
        label.setVisible(false);

        addActor(background);
        addActor(label);
        addActor(foreground);

    }

    public void setProgress(float progress) {
        progress = progress > 0.f ? Math.min(1.f, progress) : 0.f;
        // The width changes only when the new value is above that floor. With a background of 200
        // and a minimum of 10, progress 0.03 gives 6 and leaves the bar as is, while 0.5 gives
        // 100. Exactly 1 snaps to the full background width and sets done.
        float maxSize = (background.getWidth() * (progress));
        if (minWidth < maxSize) {
            foreground.setWidth(maxSize);
            if (progress == 1) {
                foreground.setWidth(background.getWidth());
                done = true;
            }
            foreground.layout();
        }
    }

    public void setLabel(float progress) {
        progress = progress > 0.f ? Math.min(1.f, progress) : 0.f;
        String prefix = "";
        // Truncates, so 0.999 reads as 99 %. toFront lifts the label above the foreground, which
        // was added after it.
        label.setText(prefix + (int) (progress * 100) + " %");
        label.setVisible(true);
        label.toFront();
        label.setPosition((background.getWidth() - label.getWidth()) / 2, background.getHeight() / 2);
    }

    public void reset() {
        foreground.setWidth(minWidth);
        foreground.layout();
        done = false;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        background.setWidth(width);
        // Puts the label's left edge at the middle of the background until setLabel recentres it
        // by its width.
        label.setPosition(background.getWidth() / 2, background.getHeight() / 2);
    }

    @Override
    public void setHeight(float height) {
        background.setHeight(height);
        foreground.setHeight(height);
    }
}
