/*
 * Shows the main player's three cards as small actors in fixed slots inside the group, first
 * animating the dealt backs one by one and then swapping in face-up card actors. dealCards chains
 * the three deal moves so each card starts only after the previous one lands, and the last step
 * calls reveal. reveal rebuilds the children from the Card list stored by setCards. setActor must
 * be called before dealCards or reveal, since both toggle the hand actor's avatar.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class MainHandVerticalCardGroup extends VerticalCardGroup {
	private final LiengCommandSender bacayCommandSender;
	/**
	 * Raw list whose elements reveal casts to Card; it stays null until setCards is called, and
	 * reveal then shows nothing.
	 */
	private List cards;
	private LiengMainHandActor actor;
	private int cardWidth;
	private int cardHeight;
	private CardActorFactory cardActorFactory;

	public MainHandVerticalCardGroup(CardActorFactory cardActorFactory,
			LiengCommandSender bacayCommandSender,
			LabelStyle labelStyle, Drawable cardBackground) {
		super(labelStyle, cardBackground);
		this.bacayCommandSender = bacayCommandSender;
		this.cardActorFactory = cardActorFactory;
		// Every dealt and revealed card is sized 27 by 33.
		cardWidth = 27;
		cardHeight = 33;
	}

	public void setActor(LiengMainHandActor actor) {
		this.actor = actor;
	}

	@Override
	public void dealCards(final Actor card1, final Actor card2, final Actor card3) {
		// Drops any cards left from the previous deal so the three new ones land in an empty
		// group.
		clear();
		// Built first but run last: card2's sequence runs it, and its landing step calls reveal,
		// which replaces the dealt cards with face-up ones.
		RunnableAction rd3 = Actions.run(new Runnable() {
			@Override
			public void run() {
				final Actor finalCard = card3;
				finalCard.addAction(
						Actions.sequence(
								Actions.moveTo(getX(), getY(), 0.2f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										finalCard.setPosition(41, -6);
										addActor(finalCard);
										reveal();
									}
								})
						)
				);

			}
		});
		RunnableAction rd2 = Actions.run(new Runnable() {
			@Override
			public void run() {
				final Actor finalCard = card2;
				finalCard.addAction(
						Actions.sequence(
								Actions.moveTo(getX(), getY(), 0.2f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										finalCard.setPosition(17, -6);
										addActor(finalCard);
									}
								}),
								rd3
						)
				);

			}
		});
		// Each card moves to the group's position over 0.2 seconds and is then placed at its slot
		// and added. The next card's action runs only after that, so the three deals play in order
		// over about 0.6 seconds.
		card1.addAction(
				Actions.sequence(
						Actions.moveTo(getX(), getY(), 0.2f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								final Actor finalCard = card1;
								finalCard.setPosition(-7, -6);
								addActor(finalCard);
							}
						}),
						rd2
				));

		// The sizes take effect at once, while the moves are still queued.
		card1.setSize(cardWidth, cardHeight);
		card2.setSize(cardWidth, cardHeight);
		card3.setSize(cardWidth, cardHeight);
		actor.disableAvatar();
	}

	public void reveal() {
		// Clearing removes the dealt backs so the face actors replace them rather than overlap
		// them.
		clear();
		if (cards != null && cards.size() > 0) {
			int i = 0;
			for (Object o : cards) {
				Card card = (Card) o;
				CardActor cardActor = cardActorFactory.getCardActor(card);
				cardActor.setSize(cardWidth, cardHeight);
				cardActor.setPosition(getX(), getY() - 6);
				// Slots step by 24 from x = -7: index 0 at -7, index 1 at 17, and index 2 or any
				// later index at 41, all at y = -6.
				if (i == 0) {
					cardActor.setPosition(-7, -6);
				} else if (i == 1) {
					cardActor.setPosition(17, -6);
				} else {
					cardActor.setPosition(41, -6);
				}
				addActor(cardActor);
				i++;
			}
		}
		// Turns the avatar back on, which dealCards turned off.
		actor.enableAvatar();
	}

	public void setCards(List cards) {
		this.cards = cards;
	}

	public void restart() {
		// Empties both the inherited cardActors list and the group's children.
		cardActors.clear();
		this.clear();
	}
}
