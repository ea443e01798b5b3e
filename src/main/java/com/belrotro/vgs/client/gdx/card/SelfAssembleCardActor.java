/*
 * Composes a card face at draw time from a shared background, a suit icon drawn twice and a rank
 * glyph, all inside a 44 by 54 local box. Suit layout constants are chosen once per class load
 * from the screen width relative to 320 pixels. Rank glyph size and offset are fixed per card in
 * the constructor. The two static matrices are shared by every instance; draw overwrites and
 * restores them within one call.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

public class SelfAssembleCardActor extends CardActor {
    /**
     * Read from Gdx.graphics once, when the class loads: a 480-pixel-wide screen gives 1.5, a
     * 240-pixel one gives 0.75.
     */
    private static final float ratio = ((float) Gdx.graphics.getWidth()) / 320.0f;
    private static float suitW = 0.0f;
    private static float suitX = 0.0f;
    private static final Matrix4 matrix = new Matrix4();
    private static final Matrix4 tempMatrix = new Matrix4();
    private final TextureRegion backgroundTextureRegion;
    private final TextureRegion suitTextureRegion;
    private final TextureRegion rankTextureRegion;
    private final float rankH;
    private final float rankW;
    private final float rankX;

    static {
        // At ratio 1 or more, suit icons are 10 units square at x 4; below it they are 11 units at
        // x 3.
        if (ratio >= 1.0f) {
            suitW = 10.0f;
            suitX = 4.0f;
        } else {
            suitX = 3.0f;
            suitW = 11.0f;
        }
    }

    public SelfAssembleCardActor(Card card, TextureRegion backgroundTextureRegion,
                                 TextureRegion suitTextureRegion, TextureRegion rankTextureRegion) {
        super(card);
        setSize(44.0f, 54.0f);
        this.backgroundTextureRegion = backgroundTextureRegion;
        this.suitTextureRegion = suitTextureRegion;
        this.rankTextureRegion = rankTextureRegion;
        if (ratio >= 1.0f) {
            if (card.getRank() == Rank.QUEEN) {
                this.rankH = 12.5f;
                this.rankW = 6.5f;
            } else if (card.getRank() == Rank.TEN) {
                this.rankH = 11.0f;
                this.rankW = 9.5f;
            } else if (card.getRank() == Rank.FIVE) {
                rankH = 11.0f;
                rankW = 6.5f;
            } else {
                this.rankH = 11.0f;
                // Keeps the glyph's aspect ratio at height 11 using integer arithmetic. A 14 by 22
                // region gives 154 / 22 = 7, and 15 by 22 also gives 7, since 7.5 is truncated.
                this.rankW = (rankTextureRegion.getRegionWidth() * 11) / rankTextureRegion.getRegionHeight();
            }
            // Centres the glyph in an 11-unit slot: for QUEEN, (11 - 6.5) / 2 = 2.25.
            this.rankX = (11.0f - this.rankW) / 2.0f;
            return;
        }
        // Reached only below ratio 1, since the other branch returns early; every rank then fills
        // the 11 by 11 slot with no offset.
        this.rankX = 0.0f;
        this.rankW = 11.0f;
        this.rankH = 11.0f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        tempMatrix.set(batch.getTransformMatrix().val);
        matrix.idt();
        // Here the origin offset is multiplied by the scale before rotating. With scale 2 and
        // origin (22, 27), the first translation is (x + 44, y + 54).
        matrix.translate((getX() + (getOriginX() * getScaleX())) + 0.0f, (getY() + (getOriginY() * getScaleY())) + 0.0f, 0.0f);
        matrix.rotate(0.0f, 0.0f, 1.0f, getRotation());
        matrix.scale(getScaleX(), getScaleY(), 1.0f);
        matrix.translate(-getOriginX(), -getOriginY(), 0.0f);
        batch.setTransformMatrix(matrix);
        batch.draw(this.backgroundTextureRegion, 0.0f, 0.0f, getWidth(), getHeight());
        // The same suit region is drawn twice, at (16, 41) and at (suitX, 29), both squares of
        // side suitW.
        batch.draw(this.suitTextureRegion, 16.0f, 41.0f, suitW, suitW);
        batch.draw(this.suitTextureRegion, suitX, 29.0f, suitW, suitW);
        // The glyph's top edge sits at y 52 and its left edge at 3 plus the centring offset.
        batch.draw(this.rankTextureRegion, 3.0f + this.rankX, 52.0f - this.rankH, this.rankW, this.rankH);
        batch.setTransformMatrix(tempMatrix);
    }
}
