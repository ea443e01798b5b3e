/*
 * Draws a card as a background image with a foreground image centred inside it. Both images are
 * plain fields rather than children, and they are repositioned by hand whenever the actor moves or
 * is resized.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;

public class FullCardActor extends CardActor {
    private final Image background;
    private final Image foreground;

    private float padX;
    private float padY;

    public FullCardActor(Card card, Drawable cardBackgroundDrawable, Drawable cardForegroundDrawable) {
        super(card);
        this.background = new Image(cardBackgroundDrawable);
        this.foreground = new Image(cardForegroundDrawable);
        // The pads are the margins that centre the foreground: a 60-wide background and a 50-wide
        // foreground give padX 5.
        this.padX = (background.getWidth() - foreground.getWidth()) / 2;
        this.padY = (background.getHeight() - foreground.getHeight()) / 2;
        setCardWidth(background.getWidth());
        setPosition(0, 0);
    }

    public void setCardWidth(float width) {
        // Scaling is relative to the current background width, so the pads and heights change by
        // the same factor. A width of 120 on a 60-wide card gives ratio 2, padX 10 and a
        // foreground width of 100.
        float ratio = width / background.getWidth();

        padX *= ratio;
        padY *= ratio;

        background.setWidth(width);
        background.setHeight(background.getHeight() * ratio);

        foreground.setWidth(width - 2 * padX);
        foreground.setHeight(foreground.getHeight() * ratio);

        setSize(background.getWidth(), background.getHeight());
        // Re-aligns both images with the new pads at the unchanged position.
        positionChanged();
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        background.setPosition(getX(), getY());
        foreground.setPosition(getX() + padX, getY() + padY);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        background.setX(x);
        foreground.setX(x + padX);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        background.setY(y);
        foreground.setY(y + padY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Background first, so the foreground lies on top of it.
        background.draw(batch, parentAlpha);
        foreground.draw(batch, parentAlpha);
    }

    @Override
    public void setPhomScale(int phomScale) {
    }
}
