/*
 * Lets an implementer expose the Card it represents through one getter.
 */
package com.belrotro.vgs.client.core.card;

import com.belrotro.vgs.common.card.core.Card;

public interface CardView {
    Card getCard();
}
