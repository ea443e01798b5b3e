/*
 * Base for out-of-game states, whose subclasses have to supply the avatar, screen info and asset
 * manager and implement back(), because all four members are abstract.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.assets.AssetManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.gdx.AbstractLibgdxState;

public abstract class AbstractOutgameState extends AbstractLibgdxState {
	protected abstract Avatar getAvatar();
	protected abstract void back();
	protected abstract ScreenInfo getScreenInfo();
	protected abstract AssetManager getAssetManager();
}
