/*
 * Builds card actors from separate atlas parts instead of one image per card: a face background,
 * one icon per suit, and two sets of rank glyphs, one for black suits and one for red. The
 * constructor loads every region by name into maps keyed by Suit and Rank. getCardActor then picks
 * the glyph set by suit colour and passes those region references to a new SelfAssembleCardActor.
 * The back image is sized to match the faces.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.HashMap;
import java.util.Map;

public class SelfAssembleCardActorFactory implements CardActorFactory {
    private final TextureRegion backCardTextureRegion;
    private final TextureRegion backgroundTextureRegion;
    private final Map blackRankTextureRegionMap;
    private final Map redRankTextureRegionMap;
    private final Map suitTextureRegionMap;

    public SelfAssembleCardActorFactory(TextureAtlas textureAtlas) {
        // TextureAtlas.findRegion returns null for a name missing from the atlas, and such a null
        // would only surface later, when a card using it is drawn.
        backgroundTextureRegion = textureAtlas.findRegion("background");
        backCardTextureRegion = textureAtlas.findRegion("back");
        // Capacity 4 for the four suits mapped below; each map is filled from the atlas alone, so
        // the fill order among them does not matter.
        suitTextureRegionMap = new HashMap(4);
        suitTextureRegion(textureAtlas);
        redRankTextureRegionMap = new HashMap();
        redRank(textureAtlas);
        blackRankTextureRegionMap = new HashMap();
        blackRank(textureAtlas);
    }

    /**
     * Maps all 13 ranks to black glyphs named by the rank's letter or number plus "b". A rank
     * missing here would give clubs and spades of that rank a null glyph.
     */
    private void blackRank(TextureAtlas textureAtlas) {
        TextureAtlas.AtlasRegion findRegion = textureAtlas.findRegion("ab");
        blackRankTextureRegionMap.put(Rank.ACE, findRegion);
        findRegion = textureAtlas.findRegion("2b");
        blackRankTextureRegionMap.put(Rank.DEUCE, findRegion);
        findRegion = textureAtlas.findRegion("3b");
        blackRankTextureRegionMap.put(Rank.THREE, findRegion);
        findRegion = textureAtlas.findRegion("4b");
        blackRankTextureRegionMap.put(Rank.FOUR, findRegion);
        findRegion = textureAtlas.findRegion("5b");
        blackRankTextureRegionMap.put(Rank.FIVE, findRegion);
        findRegion = textureAtlas.findRegion("6b");
        blackRankTextureRegionMap.put(Rank.SIX, findRegion);
        findRegion = textureAtlas.findRegion("7b");
        blackRankTextureRegionMap.put(Rank.SEVEN, findRegion);
        findRegion = textureAtlas.findRegion("8b");
        blackRankTextureRegionMap.put(Rank.EIGHT, findRegion);
        findRegion = textureAtlas.findRegion("9b");
        blackRankTextureRegionMap.put(Rank.NINE, findRegion);
        findRegion = textureAtlas.findRegion("10b");
        blackRankTextureRegionMap.put(Rank.TEN, findRegion);
        findRegion = textureAtlas.findRegion("jb");
        blackRankTextureRegionMap.put(Rank.JACK, findRegion);
        findRegion = textureAtlas.findRegion("qb");
        blackRankTextureRegionMap.put(Rank.QUEEN, findRegion);
        findRegion = textureAtlas.findRegion("kb");
        blackRankTextureRegionMap.put(Rank.KING, findRegion);
    }

    /**
     * Same table as blackRank with the "r" suffix; getCardActor uses it for every suit other than
     * clubs and spades.
     */
    private void redRank(TextureAtlas textureAtlas) {
        TextureAtlas.AtlasRegion findRegion = textureAtlas.findRegion("ar");
        redRankTextureRegionMap.put(Rank.ACE, findRegion);
        findRegion = textureAtlas.findRegion("2r");
        redRankTextureRegionMap.put(Rank.DEUCE, findRegion);
        findRegion = textureAtlas.findRegion("3r");
        redRankTextureRegionMap.put(Rank.THREE, findRegion);
        findRegion = textureAtlas.findRegion("4r");
        redRankTextureRegionMap.put(Rank.FOUR, findRegion);
        findRegion = textureAtlas.findRegion("5r");
        redRankTextureRegionMap.put(Rank.FIVE, findRegion);
        findRegion = textureAtlas.findRegion("6r");
        redRankTextureRegionMap.put(Rank.SIX, findRegion);
        findRegion = textureAtlas.findRegion("7r");
        redRankTextureRegionMap.put(Rank.SEVEN, findRegion);
        findRegion = textureAtlas.findRegion("8r");
        redRankTextureRegionMap.put(Rank.EIGHT, findRegion);
        findRegion = textureAtlas.findRegion("9r");
        redRankTextureRegionMap.put(Rank.NINE, findRegion);
        findRegion = textureAtlas.findRegion("10r");
        redRankTextureRegionMap.put(Rank.TEN, findRegion);
        findRegion = textureAtlas.findRegion("jr");
        redRankTextureRegionMap.put(Rank.JACK, findRegion);
        findRegion = textureAtlas.findRegion("qr");
        redRankTextureRegionMap.put(Rank.QUEEN, findRegion);
        findRegion = textureAtlas.findRegion("kr");
        redRankTextureRegionMap.put(Rank.KING, findRegion);
    }

    /**
     * One icon per suit; each face draws its suit's icon twice.
     */
    private void suitTextureRegion(TextureAtlas textureAtlas) {
        TextureAtlas.AtlasRegion findRegion = textureAtlas.findRegion("club");
        suitTextureRegionMap.put(Suit.CLUBS, findRegion);
        findRegion = textureAtlas.findRegion("spade");
        suitTextureRegionMap.put(Suit.SPADES, findRegion);
        findRegion = textureAtlas.findRegion("diamond");
        suitTextureRegionMap.put(Suit.DIAMONDS, findRegion);
        findRegion = textureAtlas.findRegion("heart");
        suitTextureRegionMap.put(Suit.HEARTS, findRegion);
    }

    @Override
    public CardActor getCardActor(Card card) {
        TextureRegion rankTextureRegion;
        // Colour is chosen by suit: clubs and spades take the black glyphs.
        switch (card.getSuit()) {
            case CLUBS:
            case SPADES:
                rankTextureRegion = (TextureRegion) blackRankTextureRegionMap.get(card.getRank());
                break;
            // Any other suit takes the red glyphs; among the suits mapped above, that means
            // diamonds and hearts.
            default:
                rankTextureRegion = (TextureRegion) redRankTextureRegionMap.get(card.getRank());
                break;
        }
        // Background, suit and rank regions are references into the maps, so the same Card always
        // gets the same three regions and each call creates only a new actor.
        return new SelfAssembleCardActor(card, backgroundTextureRegion, (TextureRegion) suitTextureRegionMap.get(card.getSuit()), rankTextureRegion);
    }

    @Override
    public Image getCardBackActor() {
        Image image = new Image(backCardTextureRegion);
        // Matches the 44 by 54 size of each SelfAssembleCardActor, so a card shown face down takes
        // the same space as face up.
        image.setSize(44.0f, 54.0f);
        return image;
    }
}
