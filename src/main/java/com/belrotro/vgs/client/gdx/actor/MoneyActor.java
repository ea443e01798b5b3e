/*
 * Shows a signed money amount in one of two ways. The font constructor draws a coloured `Label`,
 * and the factory constructor adds a `NumberActor` child. `toFront`, `setPosition` and `act` pass
 * their effect on to that number actor, if any, so it can keep working even after being moved to
 * another parent.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.gdx.number.NumberActorFactory;

public class MoneyActor extends Group {
	private Label label;
	private NumberActor numberActor;
	private static final Color loserColor = new Color(0.45098039f, 0.96862745098f, 0, 1);
	private static final Color winnerColor = Color.RED;
	
	public NumberActor getNumberActor() {
		return numberActor;
	}

	public void setNumberActor(NumberActor numberActor) {
		this.numberActor = numberActor;
	}

	public MoneyActor(BitmapFont font, long amount) {
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = font;
		String moneyString = String.valueOf(amount);
		Color color = loserColor;

		// Negative amounts are red and keep their minus sign; zero and positive amounts use the
		// green colour and get a plus, so 500 shows as "+500" and -200 as "-200".
		if (amount < 0) {
			color = winnerColor;
		}
		else {
			moneyString = "+" + moneyString;
		}

		ls.fontColor = color;

		label = new Label(moneyString, ls);

		label.setAlignment(Align.top, 0);
		addActor(label);
	}
	
	@Override
	public void toFront() {
		super.toFront();
		// the label-based constructor has no number actor
		if (numberActor != null) {
			numberActor.toFront();
		}
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (numberActor != null) {
			numberActor.setPosition(x, y);
		}
	}
	
	public MoneyActor(NumberActorFactory moneyActorFactory, long amount) {
		numberActor = moneyActorFactory.getNumberActor(amount);
		addActor(numberActor);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// While the number actor is still a child, `super.act` already updates it; it is updated
		// here only after it has been given another parent, so it is never acted twice in one
		// frame.
		if (numberActor != null && numberActor.getParent() != this) {
			numberActor.act(delta);
		}
	}

}
