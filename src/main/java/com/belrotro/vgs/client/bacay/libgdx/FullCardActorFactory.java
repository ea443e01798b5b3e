/*
 * Builds card actors from a texture atlas. It uses one background drawable shared by every card,
 * plus one foreground drawable per card, looked up in a map filled once in the constructor.
 * getCardActor creates a new FullCardActor on each call, so drawables are shared between actors
 * but actors are not.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.HashMap;
import java.util.Map;

import static com.belrotro.vgs.common.card.core.Card.*;

public class FullCardActorFactory implements CardActorFactory {
    /**
     * The same instance is handed to every FullCardActor created here.
     */
    private final Drawable cardBackGroundDrawable;
    /**
     * Keyed by Card constant. It is filled only in the constructor and read only by getCardActor.
     */
    private final Map<Card, Drawable> cardForegroundMap;

    public FullCardActorFactory(TextureAtlas atlas) {
        // TextureAtlas.findRegion returns null when no region has that name, so the atlas needs a
        // region called bg_card.
        cardBackGroundDrawable = new TextureRegionDrawable(atlas.findRegion("bg_card"));

        // Initial capacity 52 matches the 52 entries put below, one per rank and suit pair.
        cardForegroundMap = new HashMap<Card, Drawable>(52);
        // Region names are the rank, an underscore, then a suit suffix. Each suit keeps the same
        // suffix in every group, so a new card needs a region named the same way.
        cardForegroundMap.put(SPADES_10, newTextureRegionDrawable(atlas.findRegion("10_bich")));
        cardForegroundMap.put(HEARTS_10, newTextureRegionDrawable(atlas.findRegion("10_co")));
        cardForegroundMap.put(DIAMONDS_10, newTextureRegionDrawable(atlas.findRegion("10_ro")));
        cardForegroundMap.put(CLUBS_10, newTextureRegionDrawable(atlas.findRegion("10_tep")));

        // Every group below puts spades, hearts, diamonds and clubs in that order. The order only
        // aids reading, since a HashMap keeps none.
        cardForegroundMap.put(SPADES_2, newTextureRegionDrawable(atlas.findRegion("2_bich")));
        cardForegroundMap.put(HEARTS_2, newTextureRegionDrawable(atlas.findRegion("2_co")));
        cardForegroundMap.put(DIAMONDS_2, newTextureRegionDrawable(atlas.findRegion("2_ro")));
        cardForegroundMap.put(CLUBS_2, newTextureRegionDrawable(atlas.findRegion("2_tep")));

        cardForegroundMap.put(SPADES_3, newTextureRegionDrawable(atlas.findRegion("3_bich")));
        cardForegroundMap.put(HEARTS_3, newTextureRegionDrawable(atlas.findRegion("3_co")));
        cardForegroundMap.put(DIAMONDS_3, newTextureRegionDrawable(atlas.findRegion("3_ro")));
        cardForegroundMap.put(CLUBS_3, newTextureRegionDrawable(atlas.findRegion("3_tep")));

        cardForegroundMap.put(SPADES_4, newTextureRegionDrawable(atlas.findRegion("4_bich")));
        cardForegroundMap.put(HEARTS_4, newTextureRegionDrawable(atlas.findRegion("4_co")));
        cardForegroundMap.put(DIAMONDS_4, newTextureRegionDrawable(atlas.findRegion("4_ro")));
        cardForegroundMap.put(CLUBS_4, newTextureRegionDrawable(atlas.findRegion("4_tep")));

        cardForegroundMap.put(SPADES_5, newTextureRegionDrawable(atlas.findRegion("5_bich")));
        cardForegroundMap.put(HEARTS_5, newTextureRegionDrawable(atlas.findRegion("5_co")));
        cardForegroundMap.put(DIAMONDS_5, newTextureRegionDrawable(atlas.findRegion("5_ro")));
        cardForegroundMap.put(CLUBS_5, newTextureRegionDrawable(atlas.findRegion("5_tep")));

        cardForegroundMap.put(SPADES_6, newTextureRegionDrawable(atlas.findRegion("6_bich")));
        cardForegroundMap.put(HEARTS_6, newTextureRegionDrawable(atlas.findRegion("6_co")));
        cardForegroundMap.put(DIAMONDS_6, newTextureRegionDrawable(atlas.findRegion("6_ro")));
        cardForegroundMap.put(CLUBS_6, newTextureRegionDrawable(atlas.findRegion("6_tep")));

        cardForegroundMap.put(SPADES_7, newTextureRegionDrawable(atlas.findRegion("7_bich")));
        cardForegroundMap.put(HEARTS_7, newTextureRegionDrawable(atlas.findRegion("7_co")));
        cardForegroundMap.put(DIAMONDS_7, newTextureRegionDrawable(atlas.findRegion("7_ro")));
        cardForegroundMap.put(CLUBS_7, newTextureRegionDrawable(atlas.findRegion("7_tep")));

        cardForegroundMap.put(SPADES_8, newTextureRegionDrawable(atlas.findRegion("8_bich")));
        cardForegroundMap.put(HEARTS_8, newTextureRegionDrawable(atlas.findRegion("8_co")));
        cardForegroundMap.put(DIAMONDS_8, newTextureRegionDrawable(atlas.findRegion("8_ro")));
        cardForegroundMap.put(CLUBS_8, newTextureRegionDrawable(atlas.findRegion("8_tep")));

        cardForegroundMap.put(SPADES_9, newTextureRegionDrawable(atlas.findRegion("9_bich")));
        cardForegroundMap.put(HEARTS_9, newTextureRegionDrawable(atlas.findRegion("9_co")));
        cardForegroundMap.put(DIAMONDS_9, newTextureRegionDrawable(atlas.findRegion("9_ro")));
        cardForegroundMap.put(CLUBS_9, newTextureRegionDrawable(atlas.findRegion("9_tep")));

        // Ace and face ranks use a letter prefix in the region name (A, J, Q and K) in place of a
        // number.
        cardForegroundMap.put(SPADES_A, newTextureRegionDrawable(atlas.findRegion("A_bich")));
        cardForegroundMap.put(HEARTS_A, newTextureRegionDrawable(atlas.findRegion("A_co")));
        cardForegroundMap.put(DIAMONDS_A, newTextureRegionDrawable(atlas.findRegion("A_ro")));
        cardForegroundMap.put(CLUBS_A, newTextureRegionDrawable(atlas.findRegion("A_tep")));

        cardForegroundMap.put(SPADES_J, newTextureRegionDrawable(atlas.findRegion("J_bich")));
        cardForegroundMap.put(HEARTS_J, newTextureRegionDrawable(atlas.findRegion("J_co")));
        cardForegroundMap.put(DIAMONDS_J, newTextureRegionDrawable(atlas.findRegion("J_ro")));
        cardForegroundMap.put(CLUBS_J, newTextureRegionDrawable(atlas.findRegion("J_tep")));

        cardForegroundMap.put(SPADES_Q, newTextureRegionDrawable(atlas.findRegion("Q_bich")));
        cardForegroundMap.put(HEARTS_Q, newTextureRegionDrawable(atlas.findRegion("Q_co")));
        cardForegroundMap.put(DIAMONDS_Q, newTextureRegionDrawable(atlas.findRegion("Q_ro")));
        cardForegroundMap.put(CLUBS_Q, newTextureRegionDrawable(atlas.findRegion("Q_tep")));

        cardForegroundMap.put(SPADES_K, newTextureRegionDrawable(atlas.findRegion("K_bich")));
        cardForegroundMap.put(HEARTS_K, newTextureRegionDrawable(atlas.findRegion("K_co")));
        cardForegroundMap.put(DIAMONDS_K, newTextureRegionDrawable(atlas.findRegion("K_ro")));
        // After this put the map holds all 52 cards, and nothing changes it afterwards.
        cardForegroundMap.put(CLUBS_K, newTextureRegionDrawable(atlas.findRegion("K_tep")));
    }

    /**
     * Wraps a region so it can be passed where a Drawable is needed, as by the Image inside
     * FullCardActor.
     */
    private Drawable newTextureRegionDrawable(TextureRegion region) {
        return new TextureRegionDrawable(region);
    }

    @Override
    public FullCardActor getCardActor(Card card) {
        // A card missing from the map gets a null foreground drawable. Each call returns a fresh
        // actor that the caller adds and places.
        return new FullCardActor(card, cardBackGroundDrawable, cardForegroundMap.get(card));
    }

    @Override
    public Actor getCardBackActor() {
        return null;
    }
}
