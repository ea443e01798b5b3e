/*
 * Base for states shown outside login, and each of them has to implement back().
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.gdx.AbstractLibgdxState;

public abstract class AbstractNonLoginState extends AbstractLibgdxState {
	protected abstract void back();
}
