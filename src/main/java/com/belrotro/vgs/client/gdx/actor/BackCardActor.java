/*
 * Draws a card back from a texture region through SimpleTextureActor, as a display-only actor
 * whose hit override lets touches fall through to whatever lies beneath.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.gdx.actor.SimpleTextureActor;

public class BackCardActor extends SimpleTextureActor {

	public BackCardActor(TextureRegion cardTexture) {
		super(cardTexture);
	}

	// Back cards never take part in hit detection.
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
