/*
 * Decorates another card actor factory. Card-back and plain card actors come straight from the
 * wrapped factory. The extra methods wrap a plain card actor in a marker-drawing actor, choosing
 * the marker by index into the phom texture list. The taken variants also pass the whole taken
 * texture list and a boolean flag through to TakenCardActor.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class PhomCardActorFactory implements CardActorFactory {

	private final CardActorFactory cardActorFactory;
	private final List takenTexture;
	/**
	 * Raw list that is read by index and cast to TextureRegion. It needs at least three regions
	 * for getPhom3CardActor, or get throws IndexOutOfBoundsException.
	 */
	private final List phomTexture;
	
	public PhomCardActorFactory(CardActorFactory cardActorFactory,List takenTexture,List phomTexture) {
		this.cardActorFactory = cardActorFactory;
		this.takenTexture = takenTexture;
		this.phomTexture = phomTexture;
	}

	@Override
	public Actor getCardBackActor() {
		return cardActorFactory.getCardBackActor();
	}

	@Override
	public CardActor getCardActor(Card card) {
		return cardActorFactory.getCardActor(card);
	}

	public TakenCardActor getTakenCardActor(Card card) {
		TakenCardActor takenCardActor = new TakenCardActor(getCardActor(card),takenTexture,(TextureRegion)phomTexture.get(0),false);
		return takenCardActor;
	}

	
	public TakenCardActor getPhom1TakenCardActor(Card card) {
		TakenCardActor takenCardActor = new TakenCardActor(getCardActor(card),takenTexture,(TextureRegion)phomTexture.get(0),true);
		return takenCardActor;
	}

	
	public TakenCardActor getPhom2TakenCardActor(Card card) {
		// Differs from getPhom1TakenCardActor only in the phom texture index.
		TakenCardActor takenCardActor = new TakenCardActor(getCardActor(card),takenTexture,(TextureRegion)phomTexture.get(1),true);
		return takenCardActor;
	}

	public PhomCardActor getPhom1CardActor(Card card) {
		return new PhomCardActor(getCardActor(card),(TextureRegion)phomTexture.get(0));
	}

	public PhomCardActor getPhom2CardActor(Card card) {
		return new PhomCardActor(getCardActor(card),(TextureRegion)phomTexture.get(1));
	}

	public PhomCardActor getPhom3CardActor(Card card) {
		return new PhomCardActor(getCardActor(card),(TextureRegion)phomTexture.get(2));
	}

}
