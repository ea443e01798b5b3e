/*
 * Wraps another card actor factory and passes back and face actor requests straight to it. It adds
 * a suggest-card variant that pairs the delegate's face actor with the list stored at
 * construction.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.tlmn.libgdx.actors.SuggestCardActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class TLMNCardActorFactory implements CardActorFactory
{
    private final CardActorFactory cardActorFactory;
    private final List takenTexture;

    public TLMNCardActorFactory(
            CardActorFactory cardActorFactory, List takenTexture)
    {
        this.cardActorFactory = cardActorFactory;
        this.takenTexture = takenTexture;
    }

    @Override
    public Actor getCardBackActor()
    {
        return cardActorFactory.getCardBackActor();
    }

    @Override
    public CardActor getCardActor(Card card)
    {
        return cardActorFactory.getCardActor(card);
    }

    public SuggestCardActor getSuggestCardActor(Card card)
    {
        // The face actor comes from getCardActor and so from the delegate, and every
        // SuggestCardActor receives the same takenTexture list reference.
        return new SuggestCardActor(getCardActor(card), takenTexture);
    }
}
