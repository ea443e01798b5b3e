/*
 * Base for in-game states that declares inited() abstract again, so every subclass has to
 * implement it.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.gdx.AbstractLibgdxState;

public abstract class AbstractInGameState extends AbstractLibgdxState {
	@Override
	public abstract boolean inited();
}
