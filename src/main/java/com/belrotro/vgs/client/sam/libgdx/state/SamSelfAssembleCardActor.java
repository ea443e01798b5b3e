/*
 * Draws a card face in local coordinates from three regions (background, suit and rank) laid out
 * on a fixed 44 by 54 box. Whether the screen is at least 320 pixels wide sets the layout. The
 * static block uses it to pick the suit size and position, and the constructor uses it to fix the
 * rank size for each card. draw builds the actor's own transform so the fixed offsets follow its
 * position, rotation and scale.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

/**
 * bo bai va hien thi cac bai o tay
 * 
 */
public class SamSelfAssembleCardActor extends CardActor {

	/**
	 * Screen width divided by 320, read once when the class loads; a value of 1 or more selects
	 * the wider layout.
	 */
	private static final float ratio = (float) Gdx.graphics.getWidth() / 320;

	private static float suitW;
	private static float suitX;

	static {
		if (ratio >= 1f) {
			suitW = 10;
			suitX = 4;
		} else {
			suitX = 3;
			suitW = 11;
		}
	}

	private final float rankW;
	private final float rankH;
	private final float rankX;

	/**
	 * Static and shared by every instance, so draw calls must not run at the same time on
	 * different threads.
	 */
	private static final Matrix4 matrix = new Matrix4(), tempMatrix = new Matrix4();

	private final TextureRegion backgroundTextureRegion, suitTextureRegion, rankTextureRegion;

	public SamSelfAssembleCardActor(Card card, TextureRegion backgroundTextureRegion, TextureRegion suitTextureRegion, TextureRegion rankTextureRegion) {
		super(card);

		setSize(44, 54);

		this.backgroundTextureRegion = backgroundTextureRegion;
		this.suitTextureRegion = suitTextureRegion;
		this.rankTextureRegion = rankTextureRegion;

		if (ratio >= 1f) {
			if (card.getRank() == Rank.QUEEN) {
				rankW = 6.5f;
				rankH = 12.5f;
			} else if (card.getRank() == Rank.TEN) {
				rankW = 9.5f;
				rankH = 11f;
			} else if (card.getRank() == Rank.FIVE) {
				rankW = 6.5f;
				rankH = 11f;
			} else {
				rankH = 11f;
				// Keeps the region's aspect at height 11 using int arithmetic: a 15 by 22 region
				// gives 165 / 22 = 7, cut down from 7.5.
				rankW = rankTextureRegion.getRegionWidth() * 11 / rankTextureRegion.getRegionHeight();
			}

			// Centres the rank in an 11-wide slot; a width of 7 gives an offset of 2.
			rankX = (11f - rankW) / 2;
		} else {
			rankX = 0f;
			rankW = 11f;
			rankH = 11f;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Saves the batch transform so it can be restored at the end; anything the batch draws
		// next depends on it.
		tempMatrix.set(batch.getTransformMatrix().val);
		matrix.idt();
		// The order matters: move to the position plus the scaled origin, rotate and scale about
		// that point, then shift back by the origin, so local (0,0) is the card's corner.
		matrix.translate(getX() + getOriginX() * getScaleX(), getY() + getOriginY() * getScaleY(), 0.0f);
		matrix.rotate(0.0f, 0.0f, 1.0f, getRotation());
		matrix.scale(getScaleX(), getScaleY(), 1.0f);
		matrix.translate(-getOriginX(), -getOriginY(), 0.0f);
		batch.setTransformMatrix(matrix);

		batch.draw(backgroundTextureRegion, 0, 0, getWidth(), getHeight());

		batch.draw(suitTextureRegion, 25, 41, suitW, suitW);
		batch.draw(suitTextureRegion, suitX, 29, suitW, suitW);

		// The rank is top-aligned at y 52, two units below the card's top edge, and shifted 3
		// units right of rankX.
		batch.draw(rankTextureRegion, rankX + 3, 52 - rankH, rankW, rankH);

		// The large suit is drawn at double size: with suitW 10 it covers 20 by 20 starting at
		// (20,2).
		batch.draw(suitTextureRegion, 20, 2, suitW * 2f, suitW * 2f);

		batch.setTransformMatrix(tempMatrix);
	}
}
