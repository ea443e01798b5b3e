/*
 * Shows a score as a number actor built from the score texture atlas. The actor is scaled to 0.7
 * while the table keeps its unscaled size.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.phom.core.constant.PhomResultType;

public class PhomScoreActor extends Table {

	private NumberActor actor;
	
	public PhomScoreActor(AssetManager assetManager) {
		TextureAtlas textureAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		actor = new MoneyNumbeActorFactory(textureAtlas).getNumberActor(1L);
		actor.setScore(true);
		addActor(actor);
		setSize(actor.getWidth(), actor.getHeight());
		actor.setScale(0.7f);
	}

	/**
	 * Four result types leave the displayed value unchanged. For any other type the score is shown
	 * negated unless the type is NHAT, so a score of 5 appears as -5.
	 */
	public void setScore(PhomResultType type, Long score) {
		if (type == PhomResultType.U ||
			type == PhomResultType.U_DEN ||
			type == PhomResultType.U_KHAN ||
			type == PhomResultType.MOM) {
			return;
		}
		if (type != PhomResultType.NHAT) {
			score = -score;
		}
		actor.setValue(score);

	}

}
