/*
 * Builds libGDX card visuals from one texture atlas. The constructor looks up every region once: a
 * shared card background, a card back, one image per suit, and two sets of rank images, one red
 * and one black. It caches them in maps keyed by Suit and Rank. getCardActor picks the rank set by
 * suit and combines the three images in a new SamSelfAssembleCardActor, so later calls never touch
 * the atlas.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.HashMap;
import java.util.Map;

public class SamSelfAssembleCardActorFactory implements CardActorFactory {
	private final TextureRegion backgroundTextureRegion;
	/**
	 * Raw map from Suit to region, filled with exactly four entries by suitTextureRegion; values
	 * are read back with a cast to TextureRegion.
	 */
	private final Map suitTextureRegionMap;
	/**
	 * Raw maps from Rank to the red and black rank images; each holds all thirteen ranks from ACE
	 * to KING.
	 */
	private final Map redRankTextureRegionMap;
	private final Map blackRankTextureRegionMap;
	private final TextureRegion backCardTextureRegion;

	/**
	 * Each map is created just before the helper that fills it, because the helpers write into
	 * these final fields and would hit a null map if the order were swapped. A name absent from
	 * the atlas is stored as null, since TextureAtlas.findRegion returns null rather than
	 * throwing.
	 */
	public SamSelfAssembleCardActorFactory(TextureAtlas textureAtlas) {
		backgroundTextureRegion = textureAtlas.findRegion("background");
		backCardTextureRegion = textureAtlas.findRegion("back");
		suitTextureRegionMap = new HashMap(4);
		suitTextureRegion(textureAtlas);
		redRankTextureRegionMap = new HashMap();
		redRank(textureAtlas);
		blackRankTextureRegionMap = new HashMap();
		blackRank(textureAtlas);
	}

	/**
	 * Registers the black rank images, which are later chosen for clubs and spades.
	 */
	private void blackRank(TextureAtlas textureAtlas) {
		AtlasRegion atlasRegion = textureAtlas.findRegion("ab");
		blackRankTextureRegionMap.put(Rank.ACE, atlasRegion);
		AtlasRegion atlasRegion2 = textureAtlas.findRegion("2b");
		blackRankTextureRegionMap.put(Rank.DEUCE, atlasRegion2);
		AtlasRegion atlasRegion3 = textureAtlas.findRegion("3b");
		blackRankTextureRegionMap.put(Rank.THREE, atlasRegion3);
		AtlasRegion atlasRegion4 = textureAtlas.findRegion("4b");
		blackRankTextureRegionMap.put(Rank.FOUR, atlasRegion4);
		AtlasRegion atlasRegion5 = textureAtlas.findRegion("5b");
		blackRankTextureRegionMap.put(Rank.FIVE, atlasRegion5);
		AtlasRegion atlasRegion6 = textureAtlas.findRegion("6b");
		blackRankTextureRegionMap.put(Rank.SIX, atlasRegion6);
		AtlasRegion atlasRegion7 = textureAtlas.findRegion("7b");
		blackRankTextureRegionMap.put(Rank.SEVEN, atlasRegion7);
		AtlasRegion atlasRegion8 = textureAtlas.findRegion("8b");
		blackRankTextureRegionMap.put(Rank.EIGHT, atlasRegion8);
		AtlasRegion atlasRegion9 = textureAtlas.findRegion("9b");
		blackRankTextureRegionMap.put(Rank.NINE, atlasRegion9);
		AtlasRegion atlasRegion10 = textureAtlas.findRegion("10b");
		blackRankTextureRegionMap.put(Rank.TEN, atlasRegion10);
		AtlasRegion atlasRegion11 = textureAtlas.findRegion("jb");
		blackRankTextureRegionMap.put(Rank.JACK, atlasRegion11);
		AtlasRegion atlasRegion12 = textureAtlas.findRegion("qb");
		blackRankTextureRegionMap.put(Rank.QUEEN, atlasRegion12);
		AtlasRegion atlasRegion13 = textureAtlas.findRegion("kb");
		blackRankTextureRegionMap.put(Rank.KING, atlasRegion13);
	}

	/**
	 * Registers the red rank images, which are later chosen for every suit that is not clubs or
	 * spades.
	 */
	private void redRank(TextureAtlas textureAtlas) {
		AtlasRegion atlasRegion = textureAtlas.findRegion("ar");
		redRankTextureRegionMap.put(Rank.ACE, atlasRegion);
		AtlasRegion atlasRegion2 = textureAtlas.findRegion("2r");
		redRankTextureRegionMap.put(Rank.DEUCE, atlasRegion2);
		AtlasRegion atlasRegion3 = textureAtlas.findRegion("3r");
		redRankTextureRegionMap.put(Rank.THREE, atlasRegion3);
		AtlasRegion atlasRegion4 = textureAtlas.findRegion("4r");
		redRankTextureRegionMap.put(Rank.FOUR, atlasRegion4);
		AtlasRegion atlasRegion5 = textureAtlas.findRegion("5r");
		redRankTextureRegionMap.put(Rank.FIVE, atlasRegion5);
		AtlasRegion atlasRegion6 = textureAtlas.findRegion("6r");
		redRankTextureRegionMap.put(Rank.SIX, atlasRegion6);
		AtlasRegion atlasRegion7 = textureAtlas.findRegion("7r");
		redRankTextureRegionMap.put(Rank.SEVEN, atlasRegion7);
		AtlasRegion atlasRegion8 = textureAtlas.findRegion("8r");
		redRankTextureRegionMap.put(Rank.EIGHT, atlasRegion8);
		AtlasRegion atlasRegion9 = textureAtlas.findRegion("9r");
		redRankTextureRegionMap.put(Rank.NINE, atlasRegion9);
		AtlasRegion atlasRegion10 = textureAtlas.findRegion("10r");
		redRankTextureRegionMap.put(Rank.TEN, atlasRegion10);
		AtlasRegion atlasRegion11 = textureAtlas.findRegion("jr");
		redRankTextureRegionMap.put(Rank.JACK, atlasRegion11);
		AtlasRegion atlasRegion12 = textureAtlas.findRegion("qr");
		redRankTextureRegionMap.put(Rank.QUEEN, atlasRegion12);
		AtlasRegion atlasRegion13 = textureAtlas.findRegion("kr");
		redRankTextureRegionMap.put(Rank.KING, atlasRegion13);
	}

	/**
	 * The suit image follows the card's own suit, separately from the red or black rank choice.
	 */
	private void suitTextureRegion(TextureAtlas textureAtlas) {
		AtlasRegion atlasRegion = textureAtlas.findRegion("club");
		suitTextureRegionMap.put(Suit.CLUBS, atlasRegion);
		AtlasRegion atlasRegion2 = textureAtlas.findRegion("spade");
		suitTextureRegionMap.put(Suit.SPADES, atlasRegion2);
		AtlasRegion atlasRegion3 = textureAtlas.findRegion("diamond");
		suitTextureRegionMap.put(Suit.DIAMONDS, atlasRegion3);
		AtlasRegion atlasRegion4 = textureAtlas.findRegion("heart");
		suitTextureRegionMap.put(Suit.HEARTS, atlasRegion4);
	}

	@Override
	public CardActor getCardActor(Card card) {
		TextureRegion findRegion;
		// The switch reads the suit, so a card with a null suit throws NullPointerException. For
		// example, the king of hearts falls to default and gets the red map's KING entry ("kr")
		// plus "heart", while the king of spades gets "kb" and "spade".
		switch (card.getSuit()) {
		default:
			findRegion = (TextureRegion) redRankTextureRegionMap.get(card.getRank());
			break;
		case CLUBS:
		case SPADES:
			findRegion = (TextureRegion) blackRankTextureRegionMap.get(card.getRank());
			break;
		}
		return new SamSelfAssembleCardActor(card, backgroundTextureRegion, (TextureRegion) suitTextureRegionMap.get(card.getSuit()),
				findRegion);
	}

	@Override
	public Image getCardBackActor() {
		Image image = new Image(backCardTextureRegion);
		// The size is forced to 44 by 54 whatever the region's pixel size, so every card back has
		// the same actor bounds.
		image.setSize(44.0f, 54.0f);
		return image;
	}

}
