/*
 * Places up to three small cards side by side in this group. It either animates dealt actors into
 * place one after another or places revealed CardActors at once. The slots are at x 0, 15 and
 * cardHeight (32), all at y -6. cardIndex selects the next slot, and actor1 to actor3 keep the
 * dealt actors so that revealOne can swap each one for its face.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VerticalCardGroup extends NoHitGroup {
	protected final float duration = 0.2f;
	protected final Image image;
	protected final Label rankLabel;
	/**
	 * Index of the next slot to fill; every value of 2 or more uses the third slot.
	 */
	int cardIndex = 0;
	List cardActors;
	int cardHeight;
	private int cardWidth;
	private float moveX;
	private float moveY;

	public VerticalCardGroup(Label.LabelStyle labelStyle, Drawable drawable) {
		cardActors = new ArrayList<>();
		rankLabel = new Label("", labelStyle);
		image = new Image(drawable);
		cardWidth = 26;
		cardHeight = 32;
	}

	/**
	 * Clears the group, then glides the actor over 0.2 seconds to this group's position plus the
	 * setMove offset.
	 */
	public void dealCards(final Actor actor) {
		clear();

		actor.setSize(cardWidth, cardHeight);
		addActor(actor);
		actor.addAction(Actions.sequence(
				Actions.moveTo(getX() + moveX, getY() + moveY, duration)
		));
	}

	public void setMove(float x, float y) {
		this.moveX = x;
		this.moveY = y;
	}

	Actor actor1, actor2, actor3;

	/**
	 * Deals in sequence: each actor glides to this group's position, is placed in its slot and
	 * added here, and only then starts the next actor's move, so the cards land at 0.2, 0.4 and
	 * 0.6 seconds.
	 */
	public void dealCards(final Actor actor1, final Actor actor2, final Actor actor3) {
		this.actor1 = actor1;
		this.actor2 = actor2;
		this.actor3 = actor3;
		clear();

		RunnableAction runnableAction3 = Actions.run(new Runnable() {
			@Override
			public void run() {
				actor3.addAction(Actions.sequence(
						Actions.moveTo(getX(), getY(),
								duration),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								VerticalCardGroup.this.actor3.setPosition(cardHeight, -6);
								VerticalCardGroup.this.addActor(VerticalCardGroup.this.actor3);
							}
						})));
			}
		});

		RunnableAction runnableAction2 = Actions.run(new Runnable() {
			@Override
			public void run() {
				actor2.addAction(Actions.sequence(
						Actions.moveTo(getX(), getY(),
								duration),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								VerticalCardGroup.this.actor2.setPosition(15, -6);
								VerticalCardGroup.this.addActor(VerticalCardGroup.this.actor2);
							}
						}),
						runnableAction3));
			}
		});
		actor1.addAction(Actions.sequence(
				Actions.moveTo(getX(), getY(),
						duration),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						VerticalCardGroup.this.actor1.setPosition(0, -6);
						VerticalCardGroup.this.addActor(VerticalCardGroup.this.actor1);
					}
				}),
				runnableAction2));

		// Sizes apply at once, so the cards are already 26x32 while they fly.
		this.actor1.setSize(cardWidth, cardHeight);
		this.actor2.setSize(cardWidth, cardHeight);
		this.actor3.setSize(cardWidth, cardHeight);
	}

	public void reveal(List actors) {
		clear();
		cardIndex = 0;
		// A three-card list replaces the stored cards and a shorter list is appended, then every
		// stored card is laid out again. Example: revealing one card and then one more gives x 0
		// and 15 and sets cardIndex to 2.
		if (actors.size() == 3) {
			cardActors.clear();
		}
		cardActors.addAll(actors);
		Iterator iterator = cardActors.iterator();
		while (iterator.hasNext()) {
            final CardActor actor = (CardActor) iterator.next();
            actor.setSize(cardWidth, cardHeight);
            actor.setPosition(0, -6f);
            if (cardIndex == 0) {
				actor.setPosition(0, -6f);
            } else if (cardIndex == 1){
                actor.setPosition(15, -6f);
            } else {
                actor.setPosition(cardHeight, -6f);
            }
            addActor(actor);
            cardIndex++;
        }
    }
	
	/**
	 * Removes the actor dealt into the current slot, if there was one, and puts this card in its
	 * place. Every call after the third card reuses the x 32 slot.
	 */
	public void revealOne(final CardActor actor) {
        actor.setSize(cardWidth, cardHeight);
        if (cardIndex == 0) {
            if (actor1 != null) {
                actor1.remove();
            }
            actor.setPosition(0, -6f);
        } else if (cardIndex == 1){
            if (actor2 != null) {
                actor2.remove();
            }
            actor.setPosition(15, -6f);
        } else {
            if (actor3 != null) {
                actor3.remove();
            }
            actor.setPosition(cardHeight, -6f);
        }
		addActor(actor);
        cardActors.add(actor);

		cardIndex++;
	}

	public int getCardIndex() {
		return cardIndex;
	}

	/**
	 * actor1 to actor3 stay set, so a later revealOne still removes them.
	 */
	public void restart() {
		cardActors.clear();
		clear();
		cardIndex = 0;
	}
}
