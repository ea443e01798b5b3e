/*
 * Floats money amounts upward and fades them out, one actor per call to `money`. Each actor is
 * built through the factory, hidden at first and shown after a delay that grows with the number of
 * children. It then rises and fades over 2.5 seconds and is removed from the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.number.NumberActorFactory;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

public class MoneyGroup extends NoHitGroup {
	private BitmapFont bitmapFont;
	private NumberActorFactory moneyNumbeActorFactory;

	public MoneyGroup(NumberActorFactory moneyNumbeActorFactory) {
		this.moneyNumbeActorFactory = moneyNumbeActorFactory;
	}

	public MoneyGroup(BitmapFont bitmapFont) {
		this.bitmapFont = bitmapFont;
	}
	
	public void money(long amount) {
		final MoneyActor actor = new MoneyActor(moneyNumbeActorFactory, amount);
		actor.setPosition(getX(), getY());
		actor.setVisible(false);
		addActor(actor);
		actor.toFront();

		// The delay counts children after the add, so on an empty group the first amount waits 0.8
		// s and a second added at once waits 1.6 s. The actions run on the number actor, while the
		// final removal takes out the whole `MoneyActor` 0.3 s after the fade ends.
		actor.getNumberActor().addAction(Actions.sequence(Actions.delay(0.8f * getChildren().size), Actions.run(new Runnable() {
			@Override
			public void run() {
				actor.setVisible(true);
				actor.toFront();
			}
		}), Actions.parallel(Actions.alpha(0, 2.5f,Interpolation.pow4In), Actions.moveBy(0, 45, 2.5f)),
				Actions.delay(0.3f, Actions.run(new Runnable() {
			@Override
			public void run() {
				removeActor(actor);
			}
		}))));
	}
}
