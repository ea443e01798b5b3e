/*
 * Creates a NumberActor for a value, and MoneyNumbeActorFactory implements it.
 */
package com.belrotro.vgs.client.gdx.number;

public interface NumberActorFactory {
    NumberActor getNumberActor(Long value);
}
