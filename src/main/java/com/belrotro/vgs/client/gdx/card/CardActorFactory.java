/*
 * Abstracts how card face actors and the shared card back actor are created.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.common.card.core.Card;

public interface CardActorFactory {
    CardActor getCardActor(Card card);

    Actor getCardBackActor();
}
