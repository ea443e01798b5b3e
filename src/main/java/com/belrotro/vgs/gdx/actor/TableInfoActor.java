/*
 * Info panel: a table of stacked rows, made either of orange labels from strings or of given
 * actors. A background image is kept aligned with the table's position and size.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.List;

public class TableInfoActor extends Table {

    private final Image backgroundImg;
    private final Label.LabelStyle labelStyle;

    public TableInfoActor(final Drawable background,final BitmapFont bitmapFont) {
        backgroundImg = new Image(background);
        // Turns the background 180 degrees about its origin.
        backgroundImg.rotateBy(180);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = bitmapFont;
        labelStyle.fontColor = Color.ORANGE;
    }


    public void setTableInfo(final List<String> infoList) {
        // The string form replaces all rows; the actor form below does not clear, so it appends to
        // any existing rows.
        clear();
        for (String info : infoList) {
            add(new Label(info, labelStyle)).padLeft(6).padBottom(1);
            row();
        }
        // Resizes the table to its preferred size after the rows change.
        pack();
    }

    public void setTableInfo(final Actor... actorList) {
        for (Actor actor : actorList) {
            add(actor).padLeft(2).padBottom(1);
            row();
        }
        pack();
    }


    @Override
    public void setX(float x) {
        super.setX(x);
        // The background follows the table on x, and setY places it 2 units lower.
        backgroundImg.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        backgroundImg.setY(y - 2);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Widens the background by its drawable's right border width. setHeight likewise adds the
        // top border height less 6, so a height of 50 with a top border of 10 gives 54.
        backgroundImg.setWidth(width + backgroundImg.getDrawable().getRightWidth());
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        backgroundImg.setHeight(height + backgroundImg.getDrawable().getTopHeight() - 6);
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
