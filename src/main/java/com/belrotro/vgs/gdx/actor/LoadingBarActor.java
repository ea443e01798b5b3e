/*
 * Loading indicator: an icon slides along a 192-wide, 1-high line as progress grows, and an
 * optional label below it shows the percentage.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingBarActor extends NoHitGroup {

    private boolean done;
    private Image bgImg;
    private Image iconImg;
    private Label label;

    int index = 0, rIndex = 0;
    boolean reverse = false;
    public LoadingBarActor(final TextureRegion backgroundDrawable
            , final TextureRegion foregroundDrawable
            , final BitmapFont bitmapFont) {

        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = Color.WHITE;

        label = new Label("", labelStyle);
        label.setVisible(false);

        bgImg = new Image(backgroundDrawable);
        // The line is 1 unit high, so the 26-high icon placed at y -13 sits centred on it.
        bgImg.setSize(192, 1);
        iconImg = new Image(foregroundDrawable);
        iconImg.setSize(28, 26);
        iconImg.setPosition(0, -13);

        addActor(bgImg);
        addActor(iconImg);
        addActor(label);


    }

    public void setProgress(float progress) {
        // Clamps progress to 0..1. The icon's x runs from 20% to 70% of the line width: with width
        // 192, progress 0 puts it at 38.4, 0.5 at 86.4 and 1 at 134.4.
        progress = progress > 0.f ? Math.min(1.f, progress) : 0.f;
        float maxSize =  bgImg.getWidth() * 0.5f;
        float minSize = 0.2f * bgImg.getWidth();
        iconImg.setPosition(progress * maxSize + minSize , -13);
    }

    public void setLabel(float progress) {
        progress = progress > 0.f ? Math.min(1.f, progress) : 0.f;
        String prefix = "loading...";
        // The percent is truncated, so 0.456 reads as loading...45 %. The label is recentred under
        // the 192-wide line because the new text changes its width.
        label.setText(prefix + (int) (progress * 100) + " %");
        label.setVisible(true);
        label.toFront();
        label.setPosition((192 - label.getPrefWidth())/2, -16);
    }

    public void reset() {
        done = false;
    }

    public boolean isDone() {
        return done;
    }


}
