/*
 * Maps every card in Card.cards to a region of one texture atlas at construction time. It then
 * hands out FullCardActor instances that all reference those regions, plus an Image of the back
 * region.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.common.card.core.Card;

import java.util.HashMap;
import java.util.Map;

public class FullCardActorFactory implements CardActorFactory {
    private final TextureRegion backCardTextureRegion;
    private Map cardTextureRegionMap = new HashMap();

    public FullCardActorFactory(TextureAtlas textureAtlas) {
        pushCard2Region(textureAtlas);
        backCardTextureRegion = textureAtlas.findRegion("bg");
    }

    private void pushCard2Region(TextureAtlas textureAtlas) {
        for (int index = 0; index < Card.cards.length; index++) {
            Card card = Card.cards[index];
            String cardString = card.getCardString();
            String str = new String(new char[]{Card.convertSuit(card.getSuit())});
            String str2 = new String(new char[]{Card.convertRank(card.getRank())});
            // Stays 0 when the converted rank character is not a digit, because the parse failure
            // is swallowed. A digit from 1 to 9 selects an indexed lookup, while '0' or any
            // non-digit falls through to a lookup by card string.
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(str2);
            } catch (Exception e) {
            }
            // numeric ranks use indexed suit regions, others are looked up by card string
            cardTextureRegionMap.put(card, parseInt > 0 ? textureAtlas.findRegion(str, parseInt) : textureAtlas.findRegion(cardString));
        }
    }

    @Override
    public CardActor getCardActor(Card card) {
        // The region comes from the map filled in the constructor, so a card not in Card.cards
        // gets a null region.
        return new FullCardActor(card, (TextureRegion) cardTextureRegionMap.get(card));
    }

    public CardActor getLargeCardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        // scaleBy adds to the current scale, so a fresh actor at scale 1 ends at 1.54 on both
        // axes, applied around its origin when drawn.
        cardActor.scaleBy(0.54f);
        return cardActor;
    }

    @Override
    public Actor getCardBackActor() {
        Image image = new Image(backCardTextureRegion);
        // The back image is 22 by 30, smaller than the 44 by 54 face actors this factory makes.
        image.setSize(22.0f, 30.0f);
        return image;
    }
}
