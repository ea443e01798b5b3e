/*
 * Draws and animates the hand of an opponent whose cards stay hidden, in a world 240 units high
 * whose width comes from the screen's width-to-height ratio. The constructor lays out the avatar,
 * the face-down card stack, the thrown and phom groups, the chat bubble and the money, result and
 * ready icons for the seat position, and fixes their drawing order. Game events then turn
 * face-down BackCardActors into face-up card actors: dealing and picking add back cards, while
 * throwing, revealing phoms and sending each remove one back card per shown card and put the real
 * card at its spot. setState rebuilds the hand from a HandInfo snapshot by reusing revealPhom, and
 * each turn event only starts a countdown.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.BackCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.BackCardGroup;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhomNonPlayerHandActor extends PhomAbstractHandActor {

	/**
	 * Texture shared by every BackCardActor this hand creates, in dealing, picking and setState.
	 */
	private final TextureRegion backCard;
	/**
	 * Holds the face-down cards plus the face-up taken cards; every reveal, throw or send draws
	 * its start position from here.
	 */
	protected final BackCardGroup backCardGroup;
	private final PhomHandPosition phomHandPosition;

	private final ScreenInfo screenInfo;
	/**
	 * Set by userReady, cleared by userCancelReady, reported by isReady.
	 */
	boolean ready;

	public PhomNonPlayerHandActor(ScreenInfo screenInfo, final ObjectQuery<PhomConfig> phomConfigQuery, final PhomHandPosition phomHandPosition,
			final InGameAvatarActor avatar, final MoneyGroup money, final ChatBubbleActor chat, PhomCardActorFactory cardActorFactory,
			CountDownActor countDownActor, final PhomResultActor result, final PhomScoreActor score,
			final ReadyActor readyIcon, TextureRegion backCard, TimeLeft timeleft) {
		super(screenInfo, phomConfigQuery, avatar, chat, money, cardActorFactory, countDownActor, result, score, readyIcon,
				phomHandPosition, timeleft);
		this.backCard = backCard;
		this.screenInfo = screenInfo;
		this.phomHandPosition = phomHandPosition;

		backCardGroup = new BackCardGroup();
		addActor(backCardGroup);

		// world height is 240
		float screenWidth = screenInfo.getWHRatio() * 240;
		switch (phomHandPosition) {
		case TOP:
			// Avatar is centred horizontally and 5 units below the top edge; with width 384 and a
			// 40-wide avatar, x = 172.
			avatar.setPosition((screenWidth - avatar.getWidth()) / 2, 240 - avatar.getHeight() - 5);
			backCardGroup.takenCardOnTop();
			// Dealt cards fly from the table centre, shifted 22 units left, the width revealed
			// cards are given, so a card appears centred.
			backCardGroup.setStart(screenWidth / 2 - 22, 240f / 2);
			backCardGroup.setDestination(avatar.getX() + avatar.getWidth() + 4, avatar.getY() + avatar.getHeight() - 30);
			backCardGroup.setTaken(avatar.getX() + avatar.getWidth() + 2, avatar.getY() + avatar.getHeight() - 30);
			// Each further back card is placed 16 units to the right of the previous one.
			backCardGroup.setDistance(16, 0);
			backCardGroup.setReveal(avatar.getX() + avatar.getWidth() + 2, avatar.getY() + avatar.getHeight() - 30);
			thrownCardGroup.setPosition(avatar.getWidth() * screenInfo.getWHRatio(), avatar.getY() - 30);
			phomGroup.setPosition(avatar.getX() - 5, avatar.getY() - 14);
			phomGroup.setThrownCardsPositionX(thrownCardGroup.getX());
			phomGroup.setGroupPosition(PhomHandPosition.TOP);
			chat.setBubbleLocation(ChatBubbleLocation.TOP_CENTER);
			chat.setBubdlePosition(avatar.getX(), avatar.getY() + avatar.getHeight() - 10);
			readyActor.setPosition(avatarActor.getX() + avatar.getWidth(), avatarActor.getY());
			// Later toFront calls draw on top, so thrown cards cover phoms, which cover the back
			// cards.
			backCardGroup.toFront();
			phomGroup.toFront();
			thrownCardGroup.toFront();
			break;
		case LEFT:
			// Avatar sits 5 units from the left edge and is centred vertically.
			avatar.setPosition(5, (240 - avatar.getHeight()) / 2);
			backCardGroup.takenCardOnTop();
			backCardGroup.inverseOrder();
			backCardGroup.setStart(screenWidth / 2 - 22, 240f / 2);
			backCardGroup.setDestination(avatar.getX(), avatar.getY() + avatar.getHeight() + 5);
			backCardGroup.setTaken(avatar.getX(), avatar.getY() + avatar.getHeight() + 5);
			// Back cards stack upward, 20 units apart, above the avatar.
			backCardGroup.setDistance(0, 20);
			backCardGroup.setReveal(avatar.getX() + avatar.getWidth() - 18, avatar.getY() + avatar.getHeight());
			thrownCardGroup.setPosition((avatar.getX() + avatar.getWidth() - 4) * screenInfo.getWHRatio(), avatar.getY() - avatar.getHeight()
					+ 20);
			phomGroup.setPosition(avatar.getX() + avatar.getWidth(), avatar.getY() + avatar.getHeight() - 33);
			phomGroup.setThrownCardsPositionX(thrownCardGroup.getX());
			phomGroup.setGroupPosition(PhomHandPosition.LEFT);
			chat.setBubbleLocation(ChatBubbleLocation.TOP_LEFT);
			chat.setBubdlePosition(avatar.getX(), avatar.getY() + avatar.getHeight() + 40);
			readyActor.setPosition(avatarActor.getX() + 20, avatarActor.getY() + avatarActor.getHeight());

			backCardGroup.toFront();
			phomGroup.toFront();
			break;
		case RIGHT:
			avatar.setPosition(screenWidth - avatar.getWidth() - 5, (240 - avatar.getHeight()) / 2);

			backCardGroup.takenCardOnTop();
			backCardGroup.inverseOrder();
			backCardGroup.setStart(screenWidth / 2 - 22, 240f / 2);
			backCardGroup.setDestination(avatar.getX() + avatar.getWidth() - 22, avatar.getY() + avatar.getHeight() + 5);
			backCardGroup.setTaken(avatar.getX() + avatar.getWidth() - 22, avatar.getY() + avatar.getHeight() + 5);
			backCardGroup.setDistance(0, 20);
			backCardGroup.setReveal(avatar.getX() + avatar.getWidth() - 22, avatar.getY() + avatar.getHeight());

			thrownCardGroup.setPosition(avatar.getX() - avatar.getWidth() - 29 * screenInfo.getWHRatio(), avatar.getY() + avatar.getHeight() + 4);
			phomGroup.setPosition(avatar.getX(), avatar.getY() + avatar.getHeight() - 33);
			phomGroup.setThrownCardsPositionX(thrownCardGroup.getX());
			phomGroup.setGroupPosition(PhomHandPosition.RIGHT);

			chat.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
			chat.setBubdlePosition(avatar.getX() + avatar.getWidth(), avatar.getY() + avatar.getHeight() + 40);

			// Money and result go to the left of the avatar for this seat only; the shared
			// placement after the switch skips RIGHT.
			moneyGroup.setPosition(avatarActor.getX() - money.getWidth() - 40, avatarActor.getY());
			resultActor.setPosition(avatar.getX() - resultActor.getWidth() - 10, avatar.getY() + 20);
			readyActor.setPosition(avatarActor.getX() - avatarActor.getWidth() + 15, avatarActor.getY() + avatarActor.getHeight());

			phomGroup.toFront();
			backCardGroup.toFront();
			// Thrown cards go behind every other child so they never cover this seat's hand.
			thrownCardGroup.toBack();
			moneyGroup.toFront();
			resultActor.toFront();

			break;
		case BOTTOM:
			avatar.setPosition((screenWidth - avatar.getWidth()) / 2, 5);

			backCardGroup.takenCardOnTop();
			backCardGroup.inverseOrder();
			backCardGroup.setStart(screenWidth / 2 - 22, 240f / 2);
			backCardGroup.setDestination(avatar.getX() - 24, avatar.getY());
			backCardGroup.setTaken(avatar.getX() - 24, avatar.getY());
			// A negative step fans the back cards leftward from a point 24 units left of the
			// avatar.
			backCardGroup.setDistance(-15, 0);
			backCardGroup.setReveal(avatar.getX() - 24, avatar.getY());

			thrownCardGroup.setPosition(screenWidth - avatar.getWidth() * 2 - 29 * screenInfo.getWHRatio(), avatar.getY() + avatar.getHeight()
					+ 1);
			phomGroup.setPosition(avatar.getX() - 10, avatar.getY() + avatar.getHeight() + 2);
			phomGroup.setGroupPosition(PhomHandPosition.BOTTOM);

			chat.setBubbleLocation(ChatBubbleLocation.TOP_RIGHT);
			chat.setBubdlePosition(avatar.getX() + avatar.getWidth() / 2, avatar.getY() + avatar.getHeight() - 10);

			// Vertical position is half the avatar's top edge; with y 5 and height 40 this is
			// 22.5.
			readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10, (avatarActor.getY() + avatarActor.getHeight()) / 2);
			backCardGroup.toFront();
			phomGroup.toFront();
			break;
		default:
		}
		chatBubbleActor.toFront();
		// RIGHT already placed these beside its avatar, so only the other seats use the avatar
		// origin here.
		if (phomHandPosition != PhomHandPosition.RIGHT) {
			moneyGroup.setPosition(avatarActor.getX(), avatarActor.getY());
			resultActor.setPosition(avatarActor.getX() + 10, avatarActor.getY() + 20);
		}
		moneyGroup.toFront();
		resultActor.toFront();
		scoreActor.toFront();

		// With touches disabled the ready icon is skipped by hit detection, so input reaches the
		// actors beneath it.
		readyIcon.setTouchable(Touchable.disabled);
		readyIcon.toFront();
	}

	@Override
	public final void dealCards(int dealTo, Collection<Card> leftCards, Collection<Card> hand) {
		readyActor.setVisible(false);
		// Clears the previous round's stack before new back cards are dealt.
		backCardGroup.reset();
		// The hand whose position matches dealTo gets one extra card; only leftCards is passed on.
		if (dealTo == PhomNonPlayerHandActor.this.position) {
			doDealCards(true, leftCards);
		} else {
			doDealCards(false, leftCards);
		}
	}

	/**
	 * The count comes only from hasOne: 10 cards when true, 9 otherwise.
	 */
	protected void doDealCards(boolean hasOne, Collection<Card> cards) {
		int totalCards = 9;
		if (hasOne)
			totalCards++;
		for (int i = 0; i < totalCards; i++) {
			BackCardActor backCardActor = new BackCardActor(backCard);
			backCardGroup.dealBackCard(backCardActor);
		}
	}

	@Override
	public void pickCard(Card card, Collection<Card> leftCards) {
		// An opponent's picked card is hidden, so callers must pass null; any real card throws.
		if (card != null) {
			throw new IllegalArgumentException("NonPlayerHand cannot see card");
		}
		BackCardActor backCardActor = new BackCardActor(backCard);
		backCardGroup.dealBackCard(backCardActor);
	}

	@Override
	public void throwCard(Card card, Collection<Card> leftCards) {
		// One back card leaves the hand and the real card appears where it was, so the throw looks
		// like it comes from the stack.
		Actor backCard = backCardGroup.removeBackCard();
		CardActor cardActor = cardActorFactory.getCardActor(card);
		cardActor.setPosition(backCard.getX(), backCard.getY());
		thrownCardGroup.addCardActor(cardActor);
	}

	@Override
	public void takeCard(CardActor cardActor, Collection<Card> leftCards) {
		// The taken card stays face up in the group's taken area until a phom reveal or reset
		// takes it.
		backCardGroup.addTakenCard(cardActor);
	}

	@Override
	public void revealPhom(Collection<Phom> revealPhoms) {
		// Null or empty input leaves the hand unchanged.
		if (revealPhoms != null && !revealPhoms.isEmpty()) {
			PhomActor[] _phoms = new PhomActor[revealPhoms.size()];
			// Taken cards are already face up, so they are reused instead of consuming a back
			// card.
			if (backCardGroup.hasTakenCards()) {
				List<CardActor> takenCards = backCardGroup.removeAllTakenCard();
				// Looking up by Card relies on Card equality and hashing; remove ensures each
				// taken actor joins at most one phom.
				Map<Card, CardActor> takenCardsMap = new HashMap<Card, CardActor>(takenCards.size());
				for (CardActor cardActor : takenCards) {
					takenCardsMap.put(cardActor.getCard(), cardActor);
				}
				int i = 0;
				for (Phom phom : revealPhoms) {
					PhomActor phomActor = new PhomActor(phom.getId());
					CardActor cardActor;
					for (Card card : phom.getCards()) {
						// For a three-card phom holding one taken card, two back cards are
						// consumed and one taken actor is reused.
						if (takenCardsMap.containsKey(card)) {
							cardActor = takenCardsMap.remove(card);
						} else {
							Actor backCard = backCardGroup.removeBackCard();
							cardActor = cardActorFactory.getCardActor(card);
							cardActor.setPosition(backCard.getX(), backCard.getY());
						}
						// Every card in a revealed phom gets the same 22 by 30 size, whatever its
						// source.
						cardActor.setSize(22, 30);
						phomActor.addCardActor(cardActor);

					}
					_phoms[i++] = phomActor;
				}
			} else {
				// No taken cards: every phom card consumes one back card for its start position.
				int i = 0;
				for (Phom phom : revealPhoms) {
					PhomActor phomActor = new PhomActor(phom.getId());
					CardActor cardActor;
					for (Card card : phom.getCards()) {
						Actor backCard = backCardGroup.removeBackCard();
						cardActor = cardActorFactory.getCardActor(card);
						cardActor.setPosition(backCard.getX(), backCard.getY());
						cardActor.setSize(22, 30);
						phomActor.addCardActor(cardActor);
					}
					_phoms[i++] = phomActor;
				}
			}
			// All phoms from this call are handed to the phom group together.
			phomGroup.addPhom(_phoms);
		}
	}

	@Override
	public CardActor[] removeSendCard(Collection<Card> leftCards) {
		// Consumes one back card per card sent and returns face-up actors placed at those back
		// cards' spots, in leftCards order.
		CardActor[] cardActors = new CardActor[leftCards.size()];
		int i = 0;
		Actor backCard;
		CardActor cardActor;
		for (Card card : leftCards) {
			backCard = backCardGroup.removeBackCard();
			cardActor = cardActorFactory.getCardActor(card);
			cardActor.setPosition(backCard.getX(), backCard.getY());
			cardActors[i++] = cardActor;
		}
		return cardActors;
	}

	@Override
	public void acceptSendCard(int phomId, CardActor... cardActors) {
		// Adds the given cards to the phom with this id inside this hand's phom group.
		phomGroup.sendCard(phomId, cardActors);
	}

	@Override
	public void finished(Collection<Card> unrevealedHand) {

		// Null or empty input shows nothing; otherwise face-up actors are built and the group lays
		// them out for this seat.
		if (unrevealedHand != null) {
			if (unrevealedHand.size() > 0) {
				List<CardActor> cards = new ArrayList<CardActor>(unrevealedHand.size());
				for (Card card : unrevealedHand) {
					cards.add(cardActorFactory.getCardActor(card));
				}
				backCardGroup.revealCards(cards, phomHandPosition);
			}
		}
	}

	@Override
	public void restart() {
		// Clears thrown cards, back cards and phoms and hides the round's icons so the hand starts
		// empty.
		thrownCardGroup.reset();
		backCardGroup.reset();
		phomGroup.reset();

		resultActor.setVisible(false);
		scoreActor.setVisible(false);
		readyActor.setVisible(false);
		avatarActor.setAvatar(null);
		countDownActor.setVisible(false);
	}

	@Override
	public void throwCardTurn() {
		// Each turn method reads its duration from the config when called, so a changed config
		// applies to the next turn.
		countdown(phomConfigQuery.get().getThrowTurnSeconds());
	}

	@Override
	public void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event) {
		// Only the duration matters for an opponent; the event's content is not read.
		countdown(phomConfigQuery.get().getPickOrTakeTurnSeconds());
	}

	@Override
	public void revealPhomTurn() {
		countdown(phomConfigQuery.get().getRevealPhomTurnSeconds());
	}

	@Override
	public void sendCardTurn(Collection<Card> cardCanSend) {
		countdown(phomConfigQuery.get().getSendCardSeconds());
	}

	@Override
	public void setState(HandInfo state) {
		// Everything is cleared first, so applying a snapshot twice gives the same hand instead of
		// doubled cards.
		backCardGroup.reset();
		phomGroup.reset();
		thrownCardGroup.clear();

		int onHandCardsNum = state.getOnHandCardsNum();

		Collection<Phom> revealPhoms = state.getRevealPhoms();
		Collection<Card> thrownCards = state.getThrownCards();
		Collection<Card> takenCards = state.getTakenCards();

		for (Card card : takenCards) {
			// Snapshot cards appear in place without the dealing animation.
			backCardGroup.addTakenCardNoAction(cardActorFactory.getTakenCardActor(card));
		}

		// revealed phom cards are still held as back cards until revealPhom moves them
		int totalCards = onHandCardsNum - takenCards.size();

		// Example: 7 on hand, 2 taken and two phoms of 3 give 7 - 2 + 6 = 11 back cards; if both
		// taken cards are in the phoms, revealPhom consumes 4 of them, leaving 7.
		for (Phom phom : revealPhoms) {
			totalCards += phom.getCards().size();
		}

		for (int i = 0; i < totalCards; i++) {
			BackCardActor backCardActor = new BackCardActor(backCard);
			backCardGroup.addBackCardNoAction(backCardActor);
		}

		for (Card card : thrownCards) {
			// Thrown cards are rebuilt face up without animation.
			thrownCardGroup.addCardActorNoAction(cardActorFactory.getCardActor(card));
		}
		// Turns the back cards counted above into the revealed phom actors.
		revealPhom(revealPhoms);
	}

	@Override
	public void userReady() {
		// Marks the avatar, shows the ready icon above other children and records the flag for
		// isReady.
		avatarActor.setReady(true);
		readyActor.setVisible(true);
		readyActor.toFront();
		ready = true;
	}

	@Override
	public void userContinue() {
	}

	@Override
	public void readyTurn() {
		// The ready phase uses the config's restart duration.
		countdown(phomConfigQuery.get().getRestartSeconds());
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public boolean isContinue() {
		// An opponent's hand never reports a continue state.
		return false;
	}

	@Override
	public void continueTurn() {
	}

	@Override
	public void userCancelReady() {
		// Undoes userReady: clears the avatar mark, hides the icon and resets the flag.
		avatarActor.setReady(false);
		readyActor.setVisible(false);
		ready = false;
	}
}
