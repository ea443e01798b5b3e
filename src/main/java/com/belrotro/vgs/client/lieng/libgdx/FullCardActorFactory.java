/*
 * Builds card actors for a libGDX scene from one texture atlas. The constructor looks up a shared
 * back region and one face region per card, wraps each in a TextureRegionDrawable and keeps the
 * faces in a map keyed by Card. getCardActor then pairs the shared back with that card's face in a
 * new FullCardActor. All atlas lookups happen once, in the constructor, so the atlas must already
 * hold every named region when the factory is built. Every actor produced afterwards reuses the
 * same Drawable objects instead of building its own.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.HashMap;
import java.util.Map;

public class FullCardActorFactory implements CardActorFactory {

    /**
     * One drawable shared by every card actor this factory creates, built from the atlas region
     * named "bg_card".
     */
    private final Drawable cardBackGroundDrawable;
    /**
     * Face drawables keyed by card. The constructor fills it and it is only read afterwards. It
     * gets 52 entries: 13 ranks (2 to 10, J, Q, K, A) times 4 suits.
     */
    private final Map<Card, Drawable> cardForegroundMap;

    public FullCardActorFactory(TextureAtlas atlas) {
        cardBackGroundDrawable = newTextureRegionDrawable(atlas.findRegion("bg_card"));
        cardForegroundMap = new HashMap<Card, Drawable>(52);

        // Each region name is the rank plus a suit suffix, and the same pairing holds in every
        // group below: SPADES with _bich, HEARTS with _co, DIAMONDS with _ro and CLUBS with _tep.
        // A new card or a renamed atlas region must keep the enum constant and the string in step.
        cardForegroundMap.put(Card.SPADES_10, newTextureRegionDrawable(atlas.findRegion("10_bich")));
        cardForegroundMap.put(Card.HEARTS_10, newTextureRegionDrawable(atlas.findRegion("10_co")));
        cardForegroundMap.put(Card.DIAMONDS_10, newTextureRegionDrawable(atlas.findRegion("10_ro")));
        cardForegroundMap.put(Card.CLUBS_10, newTextureRegionDrawable(atlas.findRegion("10_tep")));

        // The groups run 10 first, then 2 to 9, then A, J, Q, K. The order of puts does not affect
        // lookups, because every key is distinct.
        cardForegroundMap.put(Card.SPADES_2, newTextureRegionDrawable(atlas.findRegion("2_bich")));
        cardForegroundMap.put(Card.HEARTS_2, newTextureRegionDrawable(atlas.findRegion("2_co")));
        cardForegroundMap.put(Card.DIAMONDS_2, newTextureRegionDrawable(atlas.findRegion("2_ro")));
        cardForegroundMap.put(Card.CLUBS_2, newTextureRegionDrawable(atlas.findRegion("2_tep")));

        cardForegroundMap.put(Card.SPADES_3, newTextureRegionDrawable(atlas.findRegion("3_bich")));
        cardForegroundMap.put(Card.HEARTS_3, newTextureRegionDrawable(atlas.findRegion("3_co")));
        cardForegroundMap.put(Card.DIAMONDS_3, newTextureRegionDrawable(atlas.findRegion("3_ro")));
        cardForegroundMap.put(Card.CLUBS_3, newTextureRegionDrawable(atlas.findRegion("3_tep")));

        cardForegroundMap.put(Card.SPADES_4, newTextureRegionDrawable(atlas.findRegion("4_bich")));
        cardForegroundMap.put(Card.HEARTS_4, newTextureRegionDrawable(atlas.findRegion("4_co")));
        cardForegroundMap.put(Card.DIAMONDS_4, newTextureRegionDrawable(atlas.findRegion("4_ro")));
        cardForegroundMap.put(Card.CLUBS_4, newTextureRegionDrawable(atlas.findRegion("4_tep")));

        cardForegroundMap.put(Card.SPADES_5, newTextureRegionDrawable(atlas.findRegion("5_bich")));
        cardForegroundMap.put(Card.HEARTS_5, newTextureRegionDrawable(atlas.findRegion("5_co")));
        cardForegroundMap.put(Card.DIAMONDS_5, newTextureRegionDrawable(atlas.findRegion("5_ro")));
        cardForegroundMap.put(Card.CLUBS_5, newTextureRegionDrawable(atlas.findRegion("5_tep")));

        cardForegroundMap.put(Card.SPADES_6, newTextureRegionDrawable(atlas.findRegion("6_bich")));
        cardForegroundMap.put(Card.HEARTS_6, newTextureRegionDrawable(atlas.findRegion("6_co")));
        cardForegroundMap.put(Card.DIAMONDS_6, newTextureRegionDrawable(atlas.findRegion("6_ro")));
        cardForegroundMap.put(Card.CLUBS_6, newTextureRegionDrawable(atlas.findRegion("6_tep")));

        cardForegroundMap.put(Card.SPADES_7, newTextureRegionDrawable(atlas.findRegion("7_bich")));
        cardForegroundMap.put(Card.HEARTS_7, newTextureRegionDrawable(atlas.findRegion("7_co")));
        cardForegroundMap.put(Card.DIAMONDS_7, newTextureRegionDrawable(atlas.findRegion("7_ro")));
        cardForegroundMap.put(Card.CLUBS_7, newTextureRegionDrawable(atlas.findRegion("7_tep")));

        cardForegroundMap.put(Card.SPADES_8, newTextureRegionDrawable(atlas.findRegion("8_bich")));
        cardForegroundMap.put(Card.HEARTS_8, newTextureRegionDrawable(atlas.findRegion("8_co")));
        cardForegroundMap.put(Card.DIAMONDS_8, newTextureRegionDrawable(atlas.findRegion("8_ro")));
        cardForegroundMap.put(Card.CLUBS_8, newTextureRegionDrawable(atlas.findRegion("8_tep")));

        cardForegroundMap.put(Card.SPADES_9, newTextureRegionDrawable(atlas.findRegion("9_bich")));
        cardForegroundMap.put(Card.HEARTS_9, newTextureRegionDrawable(atlas.findRegion("9_co")));
        cardForegroundMap.put(Card.DIAMONDS_9, newTextureRegionDrawable(atlas.findRegion("9_ro")));
        cardForegroundMap.put(Card.CLUBS_9, newTextureRegionDrawable(atlas.findRegion("9_tep")));

        cardForegroundMap.put(Card.SPADES_A, newTextureRegionDrawable(atlas.findRegion("A_bich")));
        cardForegroundMap.put(Card.HEARTS_A, newTextureRegionDrawable(atlas.findRegion("A_co")));
        cardForegroundMap.put(Card.DIAMONDS_A, newTextureRegionDrawable(atlas.findRegion("A_ro")));
        cardForegroundMap.put(Card.CLUBS_A, newTextureRegionDrawable(atlas.findRegion("A_tep")));

        cardForegroundMap.put(Card.SPADES_J, newTextureRegionDrawable(atlas.findRegion("J_bich")));
        cardForegroundMap.put(Card.HEARTS_J, newTextureRegionDrawable(atlas.findRegion("J_co")));
        cardForegroundMap.put(Card.DIAMONDS_J, newTextureRegionDrawable(atlas.findRegion("J_ro")));
        cardForegroundMap.put(Card.CLUBS_J, newTextureRegionDrawable(atlas.findRegion("J_tep")));

        cardForegroundMap.put(Card.SPADES_Q, newTextureRegionDrawable(atlas.findRegion("Q_bich")));
        cardForegroundMap.put(Card.HEARTS_Q, newTextureRegionDrawable(atlas.findRegion("Q_co")));
        cardForegroundMap.put(Card.DIAMONDS_Q, newTextureRegionDrawable(atlas.findRegion("Q_ro")));
        cardForegroundMap.put(Card.CLUBS_Q, newTextureRegionDrawable(atlas.findRegion("Q_tep")));

        cardForegroundMap.put(Card.SPADES_K, newTextureRegionDrawable(atlas.findRegion("K_bich")));
        cardForegroundMap.put(Card.HEARTS_K, newTextureRegionDrawable(atlas.findRegion("K_co")));
        cardForegroundMap.put(Card.DIAMONDS_K, newTextureRegionDrawable(atlas.findRegion("K_ro")));
        cardForegroundMap.put(Card.CLUBS_K, newTextureRegionDrawable(atlas.findRegion("K_tep")));
    }

    /**
     * Wraps a region as a Drawable so the foreground and background reach FullCardActor as the
     * same type. A region the atlas does not find arrives here as null.
     */
    private Drawable newTextureRegionDrawable(TextureRegion region) {
        return new TextureRegionDrawable(region);
    }

    @Override
    public Actor getCardBackActor() {
        return null;
    }

    @Override
    public FullCardActor getCardActor(Card card) {
        // Each call creates a new actor, so two calls for the same card give two separate actors
        // that share the same drawables. A card with no entry in the map gets a null foreground.
        return new FullCardActor(card, cardBackGroundDrawable, cardForegroundMap.get(card));
    }
}
