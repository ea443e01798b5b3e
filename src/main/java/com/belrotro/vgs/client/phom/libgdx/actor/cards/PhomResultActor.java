/*
 * Yellow scene2d label that shows a phom player's result type by its enum constant name.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

/**
 * Shows a player's end-of-game rank as its name.
 */
public class PhomResultActor extends Label {

	public PhomResultActor(AssetManager assetManager) {
		super("", new LabelStyle(CommonStyles.getMediadProFont10(assetManager), Color.YELLOW));
	}

	public void setRank(PhomResultType resultType) {
		// A null result blanks the label, and pack then resizes the label to fit whatever text it
		// now holds.
		setText(resultType == null ? "" : resultType.name());
		pack();
	}
}
