/*
 * Draws a card as a background image with a foreground image centred on it; both are held directly
 * and moved along with the actor. The padding between them is worked out from their sizes at
 * construction, and setCardWidth rescales the background, foreground and padding by one ratio.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;

public class FullCardActor extends CardActor {

	private final Image background;
	private final Image foreground;
	/**
	 * Gap on each side between background and foreground at the current scale.
	 */
	private float padX;
	private float padY;

	public FullCardActor(Card card, Drawable background, Drawable foreground) {
		super(card);

		this.background = new Image(background);
		this.foreground = new Image(foreground);

		// A 60-wide background over a 50-wide foreground gives padX 5.
		padX = (this.background.getWidth() - this.foreground.getWidth()) / 2f;
		padY = (this.background.getHeight() - this.foreground.getHeight()) / 2f;

		// The ratio here is 1, so this only syncs the actor size and the image positions.
		setCardWidth(this.background.getWidth());
		setPosition(0, 0);
	}

	public void setCardWidth(float width) {
		// The ratio is taken against the current width, so calls build on each other: 60 to 30
		// gives 0.5, padX goes from 5 to 2.5 and the foreground becomes 25 wide; setting width 0
		// makes the next call divide by zero.
		final float ratio = width / background.getWidth();
		padX *= ratio;
		padY *= ratio;
		background.setWidth(width);
		background.setHeight(background.getHeight() * ratio);
		foreground.setWidth(width - (padX * 2f));
		foreground.setHeight(foreground.getHeight() * ratio);
		setSize(background.getWidth(), background.getHeight());
		// need to update pos, because padding-x and -y already changed,
		// but background and forground pos is not updated
		positionChanged();
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();
		background.setPosition(getX(), getY());
		foreground.setPosition(padX + getX(), padY + getY());
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		background.setX(x);
		// Keeps the foreground padX in from the background when only x changes.
		foreground.setX(padX + x);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		background.setY(y);
		foreground.setY(padY + y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The base CardActor draws first, then the background, then the foreground on top.
		super.draw(batch, parentAlpha);
		background.draw(batch, parentAlpha);
		foreground.draw(batch, parentAlpha);
	}

	/**
	 * Ignores the value and changes no state.
	 */
	@Override
	public void setPhomScale(int phomScale) {

	}
}
