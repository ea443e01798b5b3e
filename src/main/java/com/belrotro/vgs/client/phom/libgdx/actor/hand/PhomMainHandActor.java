/*
 * Draws and drives the local player's own hand in a Phom card game on a libGDX stage, and turns
 * taps, drags and button clicks into commands for PhomCommandSender. Server-driven callbacks
 * (dealCards, throwCardTurn, pickOrTakeCardTurn, revealPhomTurn, sendCardTurn, setState and the
 * rest) change the shared hand state: cardActorMap, selected, takenCards, handTurnState and nonce.
 * They also rebuild the button tables for the current turn. A non-null nonce marks "my turn" and
 * is sent with each command. arrangeCard reorders cards by z-index, restyles the best phoms, and
 * then repositionCards animates every card to the x slot of its z-index.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.hand;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.CollectionUtil;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.phom.HandTurnState;
import com.belrotro.vgs.client.phom.Phom;
import com.belrotro.vgs.client.phom.PhomCardComparator;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.arrange.AllTakenCardHasPhomSolutionPredicate;
import com.belrotro.vgs.client.phom.arrange.PhomCards;
import com.belrotro.vgs.client.phom.arrange.PhomContainAtMaxOneTakenCardPredicate;
import com.belrotro.vgs.client.phom.arrange.PhomType;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PickSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ThrownCardGroup;
import com.belrotro.vgs.common.card.core.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Card x positions are tied to z-index, so any reordering of cardGroup's children also moves cards
 * on screen once repositionCards or getCardX runs.
 */
public class PhomMainHandActor extends PhomAbstractHandActor {

	/**
	 * Width and height used for the turn action buttons and the arrange button in btnTable; the
	 * ready, unready and continue buttons use their own sizes.
	 */
	private static final int BTN_WIDTH = 45;
	private static final int BTN_HEIGHT = 21;

	final Button throwBtn;
	final Button pickBtn;
	final Button revealBtn;
	final Button sendBtn;
	final Button cancelSendBtn;
	private final Button arangeBtn;

	private final Button readyBtn;

	private final Button unReadyBtn;

	private final Button continueBtn;

	/**
	 * Popup opened from an avatar click, either for new messages or for the avatar itself.
	 */
	final InGameAvatarPopup gameAvatarPopup;

	private final float stageWidth;
	private final float stageHeight;

	/**
	 * Horizontal step between neighbouring card slots; getCardX caps it at 35 the first time it is
	 * read above that.
	 */
	private float distanceX;

	final PhomCommandSender phomCommandSender;

	final Table buttonTable;

	/**
	 * Maps each Card on the hand to the actor now drawing it; restyling in arrangeCard swaps the
	 * actor but keeps the key.
	 */
	private final Map cardActorMap;

	/**
	 * Raised (selected) card actors; when an actor is swapped for a restyled one, membership is
	 * carried over to the new actor.
	 */
	final Set selected;

	/**
	 * Last phom collection given by the server; setNewPhoms replaces it only when it holds
	 * something new.
	 */
	private final List phoms;

	/**
	 * Sign shown over the last thrown card when taking it would fit a phom solution; clicking it
	 * sends the take command.
	 */
	private final TakenSignActor takenSignActor;

	/**
	 * Holds only the hand's card actors, so its child order equals left-to-right slot order.
	 */
	private final Group cardGroup;

	/**
	 * Right-side column for the turn buttons and the arrange button; buttonTable, by contrast,
	 * holds ready, unready and continue.
	 */
	private final Table btnTable;

	/**
	 * Null until the first turn callback; the gesture listener treats null as "just snap the card
	 * back".
	 */
	HandTurnState handTurnState;

	/**
	 * Non-null only during one of this player's turns (see isInTurn); throwCard clears it again
	 * and restart resets it.
	 */
	byte[] nonce;

	/**
	 * Cards this hand took from another player's throw; they feed the phom predicates and are
	 * cleared by revealPhom and restart.
	 */
	private final Set takenCards = new HashSet();

	/**
	 * Flipped by the arrange button; picks which of same-rank groups and extended runs go further
	 * left in arrangeCard.
	 */
	boolean orderPhom;

	/**
	 * When true, the next arrangeCard first turns every phom-styled actor back into a plain or
	 * taken actor before styling the new best phoms.
	 */
	private boolean dirtyPhom;

	/**
	 * Set whenever hand contents or order change; only arrangeCard clears it.
	 */
	boolean dirtyArrange = true;

	private boolean ready = false;

	private boolean isContinue = false;

	/**
	 * Group of the player who threw before this one; pickOrTakeCardTurn reads its last thrown
	 * card, so it must be set before that turn arrives.
	 */
	private ThrownCardGroup previousThrownCardGroup;

	/**
	 * Sign suggesting a pick from the deck; pickOrTakeCardTurn shows it when no phom solution uses
	 * the last thrown card.
	 */
	final PickSignActor pickSignActor;

	private final ScreenInfo screenInfo;

	@SuppressWarnings("unchecked")
	public PhomMainHandActor(ScreenInfo screenInfo, ObjectQuery<PhomConfig> phomConfigQuery, PhomCommandSender phomCommandSender,
			InGameAvatarActor avatarActor, MoneyGroup moneyGroup, ChatBubbleActor chatBubbleActor,
			InGameAvatarPopup gameAvatarPopup, PhomCardActorFactory cardActorFactory,
			CountDownActor countDownActor, PhomResultActor resultActor, PhomScoreActor scoreActor,
			TakenSignActor takenSignActor, PickSignActor pickSignActor, ReadyActor readyActor, Button pickBtn,
			Button throwBtn, Button revealBtn, Button sendBtn, Button cancelSendBtn, Button arangeBtn,
			Button readyBtn, Button unReadyBtn, Button continueBtn, TimeLeft timeLeft) {
		// The base class receives MAIN as the hand position; the rest of the constructor lays out
		// this hand at the bottom-left of a 240-unit-high stage.
		super(screenInfo, phomConfigQuery, avatarActor, chatBubbleActor, moneyGroup, cardActorFactory, countDownActor,
				resultActor, scoreActor, readyActor, PhomHandPosition.MAIN, timeLeft);

		this.gameAvatarPopup = gameAvatarPopup;
		this.takenSignActor = takenSignActor;
		this.pickSignActor = pickSignActor;
		this.screenInfo = screenInfo;
		this.phomCommandSender = phomCommandSender;
		// The avatar sits at the bottom-left corner, and the ready marker is placed just right of
		// it near its top edge.
		this.avatarActor.setPosition(5f, 5f);
		this.readyActor.setPosition(avatarActor.getX() + avatarActor.getWidth() + 10f,
				avatarActor.getY() + avatarActor.getHeight() - 10f);

		this.cardActorMap = new HashMap(10);
		// Loops such as the throw button's remove entries from selected while iterating over it.
		this.selected = CollectionUtil.newSetFromMap(new ConcurrentHashMap());
		this.phoms = new ArrayList(3);
		// Stage width follows the screen's width/height ratio at a fixed height of 240, e.g. a
		// ratio of 1.5 gives 360.
		this.stageWidth = screenInfo.getWHRatio() * 240;
		this.stageHeight = 240;
		// Spreads roughly eleven slots over the width minus margins: with width 360, (360 - 80 -
		// 10) / 11 ≈ 24.5; with ratio 2 (width 480) it is ≈ 35.5, which getCardX later caps to 35.
		this.distanceX = ((stageWidth - 10 * 8) - 10) / 11;

		avatarActor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// A pending message opens the popup in its message form and clears the flag;
				// otherwise the popup opens for this avatar.
				if (PhomMainHandActor.this.avatarActor.hasNewMessage()) {
					PhomMainHandActor.this.gameAvatarPopup.show(getStage());
					PhomMainHandActor.this.avatarActor.setNewMessage(false);
				} else {
					PhomMainHandActor.this.gameAvatarPopup.show(getStage(), PhomMainHandActor.this.avatarActor);
				}
			}
		});

		this.takenSignActor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The click target is the sign itself, which carries the card to take.
				TakenSignActor takeenSignActor = (TakenSignActor) event.getTarget();
				PhomMainHandActor.this.phomCommandSender.takeCard(takeenSignActor.getCard(), PhomMainHandActor.this.nonce);
				takeenSignActor.setVisible(false);
			}
		});

		// Picking disables the button and hides the pick hint at once so that a second click
		// cannot send another pick.
		this.pickBtn = pickBtn;
		this.pickBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PhomMainHandActor.this.phomCommandSender.pickCard(PhomMainHandActor.this.nonce);
				PhomMainHandActor.this.pickBtn.setDisabled(true);
				PhomMainHandActor.this.pickSignActor.setVisible(false);
			}
		});

		this.throwBtn = throwBtn;
		this.throwBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Exactly one raised card is thrown; with none or several, every raised card is
				// lowered instead, and nothing is sent.
				if (PhomMainHandActor.this.selected.size() == 1) {
					PhomMainHandActor.this.phomCommandSender.throwCard(
							((CardActor) PhomMainHandActor.this.selected.iterator().next()).getCard(), PhomMainHandActor.this.nonce);
				} else {
					for (CardActor cardActor : (Set<CardActor>) PhomMainHandActor.this.selected) {
						PhomMainHandActor.this.unselectCard(cardActor);
					}
				}
				// The button stays enabled only while the turn is still open; after throwCard
				// clears the nonce it is disabled.
				if (!PhomMainHandActor.this.isInTurn()) {
					PhomMainHandActor.this.throwBtn.setDisabled(true);
				}
			}
		});

		this.revealBtn = revealBtn;
		this.revealBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With raised cards, only those are sent as the phom to reveal; with none, null is
				// sent.
				if (!PhomMainHandActor.this.selected.isEmpty()) {
					List cards = new ArrayList(PhomMainHandActor.this.selected.size());
					for (CardActor cardActor : (Set<CardActor>) PhomMainHandActor.this.selected) {
						cards.add(cardActor.getCard());
					}
					PhomMainHandActor.this.phomCommandSender.revealPhom(cards, PhomMainHandActor.this.nonce);
				} else {
					PhomMainHandActor.this.phomCommandSender.revealPhom(null, PhomMainHandActor.this.nonce);
				}
				PhomMainHandActor.this.revealBtn.setDisabled(true);
			}
		});

		// Send works like reveal: raised cards are offered for sending, or null when nothing is
		// raised.
		this.sendBtn = sendBtn;
		this.sendBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!PhomMainHandActor.this.selected.isEmpty()) {
					List cards = new ArrayList(PhomMainHandActor.this.selected.size());
					for (CardActor cardActor : (Set<CardActor>) PhomMainHandActor.this.selected) {
						cards.add(cardActor.getCard());
					}
					PhomMainHandActor.this.phomCommandSender.sendCard(cards, PhomMainHandActor.this.nonce);
				} else {
					PhomMainHandActor.this.phomCommandSender.sendCard(null, PhomMainHandActor.this.nonce);
				}
				PhomMainHandActor.this.sendBtn.setDisabled(true);
			}
		});

		this.cancelSendBtn = cancelSendBtn;
		this.cancelSendBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Cancel is sent as a send with null cards, and the raised cards snap back down
				// without animation.
				PhomMainHandActor.this.phomCommandSender.sendCard(null, PhomMainHandActor.this.nonce);
				PhomMainHandActor.this.resetSelected();
				PhomMainHandActor.this.cancelSendBtn.setDisabled(true);
			}
		});

		this.arangeBtn = arangeBtn;
		this.arangeBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Each click flips the ordering mode and re-arranges at once.
				if (PhomMainHandActor.this.orderPhom) {
					PhomMainHandActor.this.orderPhom = false;
				} else
					PhomMainHandActor.this.orderPhom = true;

				PhomMainHandActor.this.arrangeCard();
			}
		});

		this.readyBtn = readyBtn;
		this.readyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PhomMainHandActor.this.phomCommandSender.ready();
			}
		});

		this.unReadyBtn = unReadyBtn;
		this.unReadyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PhomMainHandActor.this.phomCommandSender.unready();
				// Unready and continue also empty buttonTable, so the clicked button disappears.
				buttonTable.clear();
			}
		});

		this.continueBtn = continueBtn;
		this.continueBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PhomMainHandActor.this.phomCommandSender.continues();
				buttonTable.clear();
			}
		});

		// The hand's cards get their own group so that their child order alone gives their slot
		// order.
		this.cardGroup = new Group();

		// The thrown pile sits at the right, left of room kept for two avatar widths plus a
		// ratio-scaled margin, just above the avatar's top.
		this.thrownCardGroup.setPosition(stageWidth - avatarActor.getWidth() * 2 - 27 * screenInfo.getWHRatio(),
				avatarActor.getY() + avatarActor.getHeight() + 3);

		resultActor.setPosition(avatarActor.getX(), avatarActor.getY() + 20);

		chatBubbleActor.setBubbleLocation(ChatBubbleLocation.BOTTOM_LEFT);

		chatBubbleActor.setBubdlePosition(avatarActor.getX() + avatarActor.getWidth(), avatarActor.getHeight() + 20);

		// Revealed phoms are centred over the hand and grow from the bottom edge.
		this.phomGroup.setPosition((stageWidth - avatarActor.getWidth()) / 2,
				avatarActor.getY() + avatarActor.getHeight());
		this.phomGroup.setGroupPosition(PhomHandPosition.BOTTOM);

		this.btnTable = new Table();
		this.btnTable.setSize(50 * screenInfo.getWHRatio(), 50);
		// The 50×50 button column hugs the right edge; adding 8 × ratio pushes it slightly past
		// the width.
		this.btnTable.setPosition(stageWidth - btnTable.getWidth() + 8 * screenInfo.getWHRatio(), 2);

		this.buttonTable = new Table();
		this.buttonTable.setSize(stageWidth, 22);
		this.buttonTable.setPosition(0, 2);

		this.addActor(cardGroup);
		addActor(thrownCardGroup);
		this.addActor(btnTable);
		this.addActor(buttonTable);
		// Later toFront calls win, so the result actor ends up on top, then the cards, chat
		// bubble, money and phoms.
		this.phomGroup.toFront();
		this.moneyGroup.toFront();
		this.chatBubbleActor.toFront();
		this.cardGroup.toFront();
		this.resultActor.toFront();

		// Starts from an empty hand with no turn, so the first server callback always sees cleared
		// state.
		this.restart();
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setContinue(boolean ccc) {
		this.isContinue = ccc;
	}

	/**
	 * Reorders the hand: loose cards, related cards, same-rank cards, then the best phoms, which get phom card
	 * actors.
	 */
	final void arrangeCard() {
		// The best phom arrangement is computed for the current hand under both taken-card
		// predicates; its cards are pulled out of the general ordering below and styled as phoms
		// at the end.
		Collection phomCardses = PhomType.best(cardActorMap.keySet(), takenCards,
				new PhomContainAtMaxOneTakenCardPredicate(takenCards), new AllTakenCardHasPhomSolutionPredicate(takenCards));

		// The comparator keeps static lists (cardsNoRelated, cardsSameRank, cardsRelated) that
		// sort fills, so they are cleared first and read only after sorting the non-phom cards.
		PhomCardComparator.INSTANCE.clear();
		List handCards = new ArrayList(this.cardActorMap.keySet());
		Iterator iterator = phomCardses.iterator();

		PhomCards phom;
		while (iterator.hasNext()) {
			phom = (PhomCards) iterator.next();
			handCards.removeAll(phom.getCards());
		}

		PhomCardComparator.INSTANCE.sort(handCards);
		Set set = new HashSet();
		Iterator noRelatedIterator = PhomCardComparator.cardsNoRelated.iterator();

		while (noRelatedIterator.hasNext()) {
			Card temp = (Card) noRelatedIterator.next();

			// A card counts as loose only if it is in neither the same-rank nor the related list.
			if (!(PhomCardComparator.cardsSameRank.contains(temp) || PhomCardComparator.cardsRelated.contains(temp))) {
				set.add(temp);
			}
		}

		ArrayList cardsNoRelated = new ArrayList(set);
		ArrayList cardsSameRank = new ArrayList(PhomCardComparator.cardsSameRank);
		ArrayList cardsRelated = new ArrayList(PhomCardComparator.cardsRelated);
		// cardsRelated1 starts as a copy of the run order and may gain pair partners below; if it
		// grows, a second placement pass is run.
		ArrayList cardsRelated1 = new ArrayList(PhomCardComparator.cardsRelated);
		Collections.sort(cardsNoRelated, PhomCardComparator.INSTANCE);
		Collections.sort(cardsSameRank, PhomCardComparator.INSTANCE);
		Collections.sort(cardsRelated, PhomCardComparator.INSTANCE);
		Collections.sort(cardsRelated1, PhomCardComparator.INSTANCE);
		// Collections.sort is stable, so this second sort by suit leaves each suit's cards in
		// their INSTANCE order, grouping runs by suit.
		Collections.sort(cardsRelated, PhomCardComparator.SUIT_COMPARATOR);
		Collections.sort(cardsRelated1, PhomCardComparator.SUIT_COMPARATOR);
		Iterator cardIterator = cardsNoRelated.iterator();

		Card card;
		CardActor cardActor;

		// toBack moves an actor to index 0, so each group placed later sits further left, and
		// within a group the iteration order ends up reversed on screen.
		while (cardIterator.hasNext()) {
			card = (Card) cardIterator.next();
			cardActor = (CardActor) this.cardActorMap.get(card);
			if (cardActor != null) {
				cardActor.toBack();
			}
		}

		cardIterator = cardsRelated.iterator();

		while (cardIterator.hasNext()) {
			card = (Card) cardIterator.next();
			cardActor = (CardActor) this.cardActorMap.get(card);
			if (cardActor != null) {
				cardActor.toBack();
			}
		}

		for (int index = 0; index < cardsSameRank.size(); ++index) {
			Card card2 = (Card) cardsSameRank.get(index);
			// Counts cards of this rank in the same-rank list; only exact pairs get the
			// run-partner treatment.
			int sameRankCount = this.getCountInListByCard(cardsSameRank, card2);
			// a pair that is also part of a run: put its partner next to it in the run order
			if (cardsRelated.contains(card2) && sameRankCount == 2) {
				int runIndex = cardsRelated.indexOf(card2);
				int partnerIndex = index + 1;

				Card partner;
				// The partner is the next same-rank entry, or the previous one when the next has
				// another rank or is past the end (the caught exception).
				try {
					partner = (Card) cardsSameRank.get(partnerIndex);
					if (partner.getRank() != card2.getRank()) {
						partner = (Card) cardsSameRank.get(index - 1);
					}
				} catch (Exception e) {
					partner = (Card) cardsSameRank.get(index - 1);
				}

				// If the run card just before this one shares its suit, the partner is inserted
				// one place later so it does not split that suit's run; e.g. with run [5♠, 6♠, 7♥]
				// and pair card 6♠ at index 1, the index becomes 2. indexOf is never -1 here, so
				// the else branch covers only index 0.
				if (runIndex > 0) {
					Card previousRunCard = (Card) cardsRelated.get(runIndex - 1);
					if (previousRunCard.getSuit() == card2.getSuit()) {
						++runIndex;
					}
				} else {
					runIndex = 0;
				}

				// The partner is added only when it is not already in the extended run list and no
				// best phom uses it.
				if (!cardsRelated1.contains(partner)) {
					boolean inNoPhom = true;
					Iterator phomIterator = phomCardses.iterator();

					while (phomIterator.hasNext()) {
						PhomCards bestPhom = (PhomCards) phomIterator.next();
						if ((new ArrayList(bestPhom.getCards())).contains(partner)) {
							inNoPhom = false;
						}
					}

					if (inNoPhom) {
						cardsRelated1.add(runIndex, partner);
					}
				}
			}

			cardActor = (CardActor) this.cardActorMap.get(card2);
			if (cardActor != null) {
				cardActor.toBack();
			}
		}

		// Runs only if a partner was inserted; orderPhom decides which of the two groups is moved
		// back last and so shows leftmost.
		if (cardsRelated1.size() > cardsRelated.size()) {
			Iterator groupIterator;
			if (this.orderPhom) {
				groupIterator = cardsSameRank.iterator();

				while (groupIterator.hasNext()) {
					card = (Card) groupIterator.next();
					cardActor = (CardActor) this.cardActorMap.get(card);
					if (cardActor != null) {
						cardActor.toBack();
					}
				}

				groupIterator = cardsRelated1.iterator();

				while (groupIterator.hasNext()) {
					card = (Card) groupIterator.next();
					cardActor = (CardActor) this.cardActorMap.get(card);
					if (cardActor != null) {
						cardActor.toBack();
					}
				}
			} else {
				groupIterator = cardsRelated1.iterator();

				while (groupIterator.hasNext()) {
					card = (Card) groupIterator.next();
					cardActor = (CardActor) this.cardActorMap.get(card);
					if (cardActor != null) {
						cardActor.toBack();
					}
				}

				groupIterator = cardsSameRank.iterator();

				while (groupIterator.hasNext()) {
					card = (Card) groupIterator.next();
					cardActor = (CardActor) this.cardActorMap.get(card);
					if (cardActor != null) {
						cardActor.toBack();
					}
				}
			}
		}

		CardActor cardActor2;
		// Swaps every phom-styled actor (PhomCardActor, or TakenCardActor with isPhom) for a fresh
		// plain or taken actor at the same position, with the same selection and the gesture
		// listener, so that old phom styles do not stay on cards that are no longer in a phom.
		if (this.dirtyPhom) {
			// turn phom card actors back into plain (or taken) card actors
			Iterator handIterator = this.cardActorMap.keySet().iterator();

			while (handIterator.hasNext()) {
				Card handCard = (Card) handIterator.next();
				cardActor = (CardActor) this.cardActorMap.get(handCard);
				boolean wasTaken = false;
				boolean phomStyled = false;
				if (cardActor instanceof TakenCardActor) {
					if (((TakenCardActor) cardActor).isPhom()) {
						wasTaken = true;
						phomStyled = true;
					} else {
						wasTaken = true;
						phomStyled = false;
					}
				}

				if (cardActor instanceof PhomCardActor) {
					phomStyled = true;
				}

				if (phomStyled) {
					cardActor2 = this.cardActorFactory.getCardActor(handCard);
					if (wasTaken) {
						cardActor2 = this.cardActorFactory.getTakenCardActor(handCard);
					}

					cardActor2.setPosition(cardActor.getX(), cardActor.getY());
					this.cardActorMap.put(handCard, cardActor2);
					if (this.selected.remove(cardActor)) this.selected.add(cardActor2);
					cardActor.remove();
					this.cardGroup.addActor(cardActor2);
					cardActor2.addListener(this.gestureListener);
				}
			}

			this.dirtyPhom = false;
		}

		// The scale ratio is truncated to an int, e.g. 1.5 gives 1.
		int phomScale = (int) this.screenInfo.getDisplayResolution().getScaleRatio();
		// The first phom returned gets phom-1 styles and every later one gets phom-2 styles.
		int phomNumber = 1;
		Iterator phomCardsIterator = phomCardses.iterator();

		while (phomCardsIterator.hasNext()) {
			PhomCards bestPhom = (PhomCards) phomCardsIterator.next();
			ArrayList sortedCards = new ArrayList(bestPhom.getCards());
			Collections.sort(sortedCards, PhomCardComparator.INSTANCE);
			Iterator phomCardIterator = sortedCards.iterator();

			while (phomCardIterator.hasNext()) {
				Card phomCard = (Card) phomCardIterator.next();
				if (cardsRelated.contains(phomCard)) {
					;
				}

				CardActor currentActor = (CardActor) this.cardActorMap.get(phomCard);
				if (currentActor != null) {
					// Actors already styled as phoms only move back in order; other actors are
					// replaced by a phom-styled actor of the matching kind (taken or plain) at the
					// same spot.
					if (currentActor instanceof PhomCardActor) {
						currentActor.toBack();
					} else {
						if (currentActor instanceof TakenCardActor) {
							if (((TakenCardActor) currentActor).isPhom()) {
								currentActor.toBack();
								continue;
							}

							if (phomNumber == 1) {
								cardActor2 = this.cardActorFactory.getPhom1TakenCardActor(phomCard);
							} else {
								cardActor2 = this.cardActorFactory.getPhom2TakenCardActor(phomCard);
							}
						} else if (phomNumber == 1) {
							cardActor2 = this.cardActorFactory.getPhom1CardActor(phomCard);
						} else {
							cardActor2 = this.cardActorFactory.getPhom2CardActor(phomCard);
						}

						cardActor2.setPhomScale(phomScale);
						cardActor2.setPosition(currentActor.getX(), currentActor.getY());
						// The map entry, selection and listener move to the new actor before the
						// old one leaves the group, so no one still holds the removed actor.
						this.cardActorMap.remove(phomCard);
						this.cardActorMap.put(phomCard, cardActor2);
						if (this.selected.remove(currentActor)) this.selected.add(cardActor2);
						currentActor.remove();
						this.cardGroup.addActor(cardActor2);
						cardActor2.addListener(this.gestureListener);
						cardActor2.toBack();
					}
				}
			}

			++phomNumber;
		}

		// After all toBack calls, every card animates to the slot of its new child index.
		this.repositionCards();
		this.dirtyArrange = false;
	}

	/**
	 * Counts list entries whose rank matches the given card, the card itself included; null or
	 * empty lists give 0.
	 */
	private int getCountInListByCard(List cards, Card card) {
		int count = 0;
		if (cards != null && !cards.isEmpty()) {
			Iterator iterator = cards.iterator();

			while (iterator.hasNext()) {
				Card itemCard = (Card) iterator.next();
				if (itemCard.getRank() == card.getRank()) {
					++count;
				}
			}
		}

		return count;
	}

	public void setPreviousThrownCardGroup(ThrownCardGroup previousThrownCardGroup) {
		this.previousThrownCardGroup = previousThrownCardGroup;
	}

	/**
	 * Cards fly in one by one and the hand takes the server's phoms. Only the arrange button is
	 * offered until a turn starts; with no cards, nothing but hiding the ready marker happens.
	 */
	@Override
	public void dealCards(int dealerId, Collection onHandCards, Collection phoms) {
		this.readyActor.setVisible(false);
		if (onHandCards != null && !onHandCards.isEmpty()) {
			Iterator iterator = onHandCards.iterator();

			while (iterator.hasNext()) {
				Card card = (Card) iterator.next();
				this.addCard(card);
			}

			this.setNewPhoms(phoms);

			this.buttonTable.clear();
			this.btnTable.clear();
			this.btnTable.row();
			this.btnTable.add(this.arangeBtn).width(BTN_WIDTH).height(BTN_HEIGHT);
		}
	}

	@Override
	public void throwCard(Card card, Collection phoms) {
		// Best phoms are computed before the card leaves, so the loop below can tell if the thrown
		// card belonged to one.
		Collection phomCardses = PhomType.best(cardActorMap.keySet(), takenCards,
				new PhomContainAtMaxOneTakenCardPredicate(takenCards), new AllTakenCardHasPhomSolutionPredicate(takenCards));
		this.setNewPhoms(phoms);
		CardActor cardActor = this.findCard(card);
		// Clears any scale left by selection or phom styling before the actor joins the thrown
		// pile.
		cardActor.setScale(1.0f);
		this.removeCard(card, cardActor);
		// A phom-styled actor is replaced by a plain one for the pile, and the removed styled
		// actor is dropped.
		if (cardActor instanceof PhomCardActor) {
			cardActor = this.cardActorFactory.getCardActor(card);
		}

		this.thrownCardGroup.addCardActor(cardActor);
		this.repositionCards();
		if (this.handTurnState == HandTurnState.THROW_TURN) {
			this.throwBtn.setDisabled(true);
		}

		Iterator iterator = phomCardses.iterator();

		while (iterator.hasNext()) {
			PhomCards phomCards = (PhomCards) iterator.next();
			// Throwing a phom card breaks that phom, so the hand is re-arranged with phom styles
			// rebuilt; dirtyPhom is reset afterwards either way.
			if (phomCards.contains(card)) {
				this.dirtyPhom = true;
				this.arrangeCard();
				this.dirtyPhom = false;
				break;
			}
		}

		// The turn ends here: the state says a card has been thrown, and the cleared nonce makes
		// isInTurn false.
		this.handTurnState = HandTurnState.THROWED_TURN;
		this.nonce = null;
	}

	/**
	 * Strips actions and listeners so that a removed actor that is reused elsewhere (thrown pile,
	 * sent cards) no longer reacts as a hand card; null actors are ignored.
	 */
	private void removeCard(Card card, CardActor cardActor) {
		if (cardActor != null) {
			cardActor.clearActions();
			cardActor.getListeners().clear();
			this.selected.remove(cardActor);
			this.cardGroup.removeActor(cardActor);
			this.cardActorMap.remove(card);
		}

	}

	private CardActor findCard(Card card) {
		return (CardActor) this.cardActorMap.get(card);
	}

	/**
	 * A picked card joins the hand as a plain card, and the next arrangeCard restyles phoms
	 * because dirtyPhom is set.
	 */
	@Override
	public void pickCard(Card card, Collection phoms) {
		this.takenSignActor.setVisible(false);
		this.pickSignActor.setVisible(false);
		this.setNewPhoms(phoms);
		this.addCard(card);
		this.dirtyPhom = true;
	}

	private void addCard(Card card) {
		// New cards start near the stage centre and slide to the slot after the current last card,
		// staggered by 0.05 s per card already held; e.g. with 3 cards the new one waits 0.15 s
		// and moves to getCardX(3). Both values are read before the card is added.
		CardActor cardActor = this.cardActorFactory.getCardActor(card);
		cardActor.setPosition(stageWidth / 2 - 22, stageHeight / 2);
		cardActor.addAction(Actions.sequence(Actions.delay(0.05f * this.cardGroup.getChildren().size),
				Actions.parallel(Actions.moveTo(this.getCardX(this.cardGroup.getChildren().size), 0.0f, 0.35f))));
		this.addCardToHand(cardActor);
		this.cardGroup.toFront();
	}

	/**
	 * Slot x is 49 plus distanceX per z-index; e.g. with distanceX 24.5, z-index 3 gives 49 + 73.5
	 * = 122.5.
	 */
	final float getCardX(int zIndex) {
		if (this.distanceX > 35) {
			this.distanceX = 35;
		}

		return 27 + 22 + this.distanceX * zIndex;
	}

	private void addCardToHand(CardActor cardActor) {
		// Every add marks the arrangement dirty and registers the card in the map under its Card,
		// replacing any earlier actor for that card in the map.
		this.dirtyArrange = true;
		this.cardGroup.addActor(cardActor);
		this.cardActorMap.put(cardActor.getCard(), cardActor);
		cardActor.addListener(this.gestureListener);
	}

	final boolean isSelected(CardActor cardActor) {
		return this.selected.contains(cardActor);
	}

	/**
	 * Lowers the card to y 0 at its slot; in THROW_TURN this also disables throw, even if other
	 * cards stay raised.
	 */
	final void unselectCard(CardActor cardActor) {
		this.selected.remove(cardActor);
		cardActor.addAction(Actions.moveTo(this.getCardX(cardActor.getZIndex()), 0.0f, 0.2f));
		if (this.handTurnState == HandTurnState.THROW_TURN) {
			this.throwBtn.setDisabled(true);
		}

	}

	/**
	 * Raises the card 20 units at its slot; in THROW_TURN a selection enables the throw button.
	 */
	final void selectCard(CardActor cardActor) {
		this.selected.add(cardActor);
		if (this.handTurnState == HandTurnState.THROW_TURN) {
			this.throwBtn.setDisabled(false);
		}

		cardActor.addAction(Actions.moveTo(this.getCardX(cardActor.getZIndex()), 20.0f, 0.2f));
	}

	/**
	 * Unlike unselectCard this snaps cards down with no animation and leaves the throw button as
	 * it is.
	 */
	final void resetSelected() {
		Iterator iterator = this.selected.iterator();

		while (iterator.hasNext()) {
			CardActor cardActor = (CardActor) iterator.next();
			cardActor.setPosition(this.getCardX(cardActor.getZIndex()), 0.0f);
		}

		this.selected.clear();
	}

	/**
	 * The taken actor slides to the next free slot and is recorded as taken, and arrangeCard runs
	 * 0.6 s later, after the slide. dirtyPhom is cleared again before that delayed call runs.
	 */
	@Override
	public void takeCard(CardActor cardActor, Collection phoms) {
		this.takenSignActor.setVisible(false);
		this.setNewPhoms(phoms);
		cardActor.addAction(Actions.parallel(Actions.moveTo(this.getCardX(this.cardGroup.getChildren().size), 0.0f, 0.4f)));
		this.takenCards.add(cardActor.getCard());
		this.addCardToHand(cardActor);
		this.dirtyPhom = true;
		cardActor.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
			@Override
			public void run() {
				PhomMainHandActor.this.arrangeCard();
			}
		})));
		this.dirtyPhom = false;
	}

	private void setNewPhoms(Collection phoms) {
		// Null is ignored, and an incoming collection that is a subset of the current phoms leaves
		// them and the dirty flag unchanged.
		if (phoms != null && !this.phoms.containsAll(phoms)) {
			this.phoms.clear();
			this.phoms.addAll(phoms);
			this.dirtyArrange = true;
		}

	}

	@Override
	public void revealPhom(Collection phoms) {
		// Each revealed phom's cards leave the hand and get fresh 22×30 actors, in taken style
		// when they were taken, inside a PhomActor keyed by the phom id; all phoms go to phomGroup
		// in one call.
		if (phoms != null && phoms.size() > 0) {
			PhomActor[] phomActors = new PhomActor[phoms.size()];
			int index = 0;

			for (Phom phom : (Collection<Phom>) phoms) {
				PhomActor phomActor = new PhomActor(phom.getId());
				Iterator iterator = phom.getCards().iterator();

				while (iterator.hasNext()) {
					Card card = (Card) iterator.next();
					CardActor cardActor = this.findCard(card);
					this.removeCard(card, cardActor);
					if (cardActor instanceof TakenCardActor) {
						cardActor = this.cardActorFactory.getTakenCardActor(card);
					} else {
						cardActor = this.cardActorFactory.getCardActor(card);
					}
					cardActor.setSize(22, 30);
					cardActor.setScale(1);
					phomActor.addCardActor(cardActor);
				}

				phomActors[index++] = phomActor;
			}

			this.phomGroup.addPhom(phomActors);
			this.repositionCards();
		}

		// Taken cards are cleared even when there is nothing to reveal.
		this.takenCards.clear();
	}

	/**
	 * Walks the children in order, giving the i-th card slot i; raised cards keep their 20-unit
	 * lift.
	 */
	private void repositionCards() {
		float x1 = 0.0f;
		Iterator iterator = this.cardGroup.getChildren().iterator();

		while (iterator.hasNext()) {
			Actor cardActor = (Actor) iterator.next();
			if (this.selected.contains(cardActor)) {
				cardActor.addAction(Actions.moveTo(this.getCardX((int) x1), 20.0f, 0.2f));
				++x1;
			} else {
				cardActor.addAction(Actions.moveTo(this.getCardX((int) x1), 0.0f, 0.2f));
				++x1;
			}
		}
	}

	@Override
	public CardActor[] removeSendCard(Collection cards) {
		// Every card passed must be on the hand, since its actor is used directly; the returned
		// array follows the collection's iteration order and is meant for acceptSendCard.
		CardActor[] cardActors = new CardActor[cards.size()];
		int index = 0;

		for (Iterator iterator = cards.iterator(); iterator.hasNext(); ++index) {
			Card card = (Card) iterator.next();
			CardActor cardActor = this.findCard(card);
			cardActor.setScale(1);
			cardActors[index] = cardActor;
			this.removeCard(card, cardActor);
		}

		this.repositionCards();
		return cardActors;
	}

	@Override
	public void acceptSendCard(int phomId, CardActor... cardActors) {
		this.phomGroup.sendCard(phomId, cardActors);
	}

	@Override
	public void finished(Collection cards) {
		if (this.cardGroup.getChildren() != null && this.cardGroup.getChildren().size < 0 && cards != null && !cards.isEmpty()) {
			Iterator cardActor = cards.iterator();

			while (cardActor.hasNext()) {
				Card card = (Card) cardActor.next();
				this.addCard(card);
			}
		}

		// Removes the turn buttons and sends the hand behind the other actors so results can show
		// above it.
		this.btnTable.clear();
		this.cardGroup.toBack();
	}

	@Override
	public void restart() {
		this.nonce = null;
		this.selected.clear();
		this.phoms.clear();
		this.takenCards.clear();
		this.cardActorMap.clear();
		this.dirtyArrange = true;
		this.thrownCardGroup.reset();
		this.phomGroup.reset();
		this.cardGroup.clear();
		this.resultActor.setVisible(false);
		this.scoreActor.setVisible(false);
		this.btnTable.clear();
		this.countDownActor.setVisible(false);
	}

	/**
	 * Being in turn is defined only by a non-null nonce.
	 */
	final boolean isInTurn() {
		return this.nonce != null;
	}

	@Override
	public void throwCardTurn() {
		// Each turn callback follows the same pattern: set the nonce, set the state, start the
		// countdown from config, and rebuild btnTable as action button, 5-unit spacer, arrange
		// button.
		this.nonce = new byte[1];
		this.handTurnState = HandTurnState.THROW_TURN;
		this.countdown(this.phomConfigQuery.get().getThrowTurnSeconds());
		this.btnTable.clear();
		this.buttonTable.clear();
		this.btnTable.add(this.throwBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
		// Throw stays disabled until selectCard enables it for a raised card.
		this.throwBtn.setDisabled(true);
		this.btnTable.row();
		this.btnTable.add().height(5);
		this.btnTable.row();
		this.btnTable.add(this.arangeBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
	}

	@Override
	public void pickOrTakeCardTurn(PhomPickOrTakeCardTurnEvent event) {
		boolean pick = false;
		this.nonce = new byte[1];
		this.countdown(this.phomConfigQuery.get().getPickOrTakeTurnSeconds());
		this.handTurnState = HandTurnState.PICK_OR_TAKE_TURN;
		this.pickBtn.setDisabled(false);
		// The last thrown card is treated as a taken card when checking whether taking it could
		// yield a valid phom arrangement.
		Set takenCardsAndLastThrownCard = new HashSet();
		takenCardsAndLastThrownCard.addAll(this.takenCards);
		takenCardsAndLastThrownCard.add(this.previousThrownCardGroup.getLastThrownCard());

		Set onHandCardAndThrownCard = new HashSet();
		onHandCardAndThrownCard.addAll(this.cardActorMap.keySet());
		onHandCardAndThrownCard.add(this.previousThrownCardGroup.getLastThrownCard());

		Collection localTakenSolutions = PhomType.best(onHandCardAndThrownCard, takenCardsAndLastThrownCard,
				new PhomContainAtMaxOneTakenCardPredicate(takenCardsAndLastThrownCard),
				new AllTakenCardHasPhomSolutionPredicate(takenCardsAndLastThrownCard));
		// If any best solution uses the last thrown card, the take sign is shown at that card's
		// position in the previous player's pile; otherwise, or with no solution at all, the pick
		// sign is shown.
		if (localTakenSolutions != null && !localTakenSolutions.isEmpty()) {
			Iterator iterator = localTakenSolutions.iterator();
			boolean found = false;

			while (iterator.hasNext()) {
				PhomCards phomCards = (PhomCards) iterator.next();
				if (phomCards.contains(this.previousThrownCardGroup.getLastThrownCard())) {
					this.takenSignActor.setCard(this.previousThrownCardGroup.getLastThrownCard());
					this.takenSignActor.setCardPosition(this.previousThrownCardGroup.getLastThrownCardPosition());
					this.takenSignActor.setVisible(true);
					found = true;
					break;
				}
			}

			// no solution uses the last thrown card, so suggest picking instead
			pick = !found;
		} else {
			pick = true;
		}

		if (pick) {
			this.pickSignActor.setPosition(this.stageWidth - 40, 30);
			this.pickSignActor.setVisible(true);
		}

		this.btnTable.clear();
		this.buttonTable.clear();
		this.btnTable.add(this.pickBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
		this.btnTable.row();
		this.btnTable.add().height(5);
		this.btnTable.row();
		this.btnTable.add(this.arangeBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
	}

	@Override
	public void revealPhomTurn() {
		this.nonce = new byte[1];
		this.handTurnState = HandTurnState.REVEAL_PHOM_TURN;
		this.revealBtn.setDisabled(false);
		this.countdown(this.phomConfigQuery.get().getRevealPhomTurnSeconds());
		// The cards of the current best phoms are raised in advance, so a plain click on reveal
		// sends them.
		Iterator iterator = PhomType.best(this.cardActorMap.keySet(), this.takenCards,
				new PhomContainAtMaxOneTakenCardPredicate(this.takenCards),
				new AllTakenCardHasPhomSolutionPredicate(this.takenCards)).iterator();

		while (iterator.hasNext()) {
			PhomCards phomCards = (PhomCards) iterator.next();
			List cards = new ArrayList(phomCards.getCards());
			Collections.sort(cards, PhomCardComparator.INSTANCE);
			Iterator cardIterator = cards.iterator();

			while (cardIterator.hasNext()) {
				Card card = (Card) cardIterator.next();
				this.selectCard(this.findCard(card));
			}
		}

		this.btnTable.clear();
		this.buttonTable.clear();
		this.btnTable.add(this.revealBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
		this.btnTable.row();
		this.btnTable.add().height(5);
		this.btnTable.row();
		this.btnTable.add(this.arangeBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
	}

	@Override
	public void sendCardTurn(Collection cardsToSend) {
		this.nonce = new byte[1];
		this.handTurnState = HandTurnState.SEND_CARD_TURN;
		this.countdown(this.phomConfigQuery.get().getSendCardSeconds());
		Iterator iterator = cardsToSend.iterator();

		// Server-suggested cards are raised in advance; each must be on the hand, since findCard's
		// result is used directly.
		while (iterator.hasNext()) {
			Card card = (Card) iterator.next();
			this.selectCard(this.findCard(card));
		}

		this.sendBtn.setDisabled(false);
		this.btnTable.clear();
		this.buttonTable.clear();
		this.btnTable.add(this.sendBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
		this.btnTable.row();
		this.btnTable.add().height(5);
		this.btnTable.row();
		this.btnTable.add(this.cancelSendBtn).width(BTN_WIDTH).height(BTN_HEIGHT).expandX();
	}

	@Override
	public void setState(HandInfo handInfo) {
		// Rebuilds the whole hand from a server snapshot, for example on rejoin, with no fly-in
		// animation.
		this.cardGroup.clear();
		this.thrownCardGroup.clear();
		this.phomGroup.reset();
		this.btnTable.clear();
		this.buttonTable.clear();
		this.btnTable.row();
		this.btnTable.add(this.arangeBtn).width(BTN_WIDTH).height(BTN_HEIGHT);
		Collection cardsOnHand = new HashSet(handInfo.getOnHandCards());
		Collection revealPhoms = handInfo.getRevealPhoms();
		Collection phoms = handInfo.getPhoms();
		Collection thrownCards = handInfo.getThrownCards();
		// This local takenCards hides the field, so the snapshot's taken cards are drawn as taken
		// actors but not recorded in the field.
		Collection takenCards = handInfo.getTakenCards();
		if (phoms != null && phoms.size() > 0) {
			Iterator phomIterator = phoms.iterator();

			while (phomIterator.hasNext()) {
				Phom phom = (Phom) phomIterator.next();
				// Phom cards are merged into the hand first so that revealPhom below can remove
				// the revealed ones; the set drops duplicates.
				cardsOnHand.addAll(phom.getCards());
			}
		}

		// Taken cards are removed from the plain list and added first as taken actors, so they sit
		// at the lowest slots.
		cardsOnHand.removeAll(takenCards);
		Iterator iterator = takenCards.iterator();

		while (iterator.hasNext()) {
			Card card = (Card) iterator.next();
			this.addCardToHand(this.cardActorFactory.getTakenCardActor(card));
		}

		iterator = cardsOnHand.iterator();

		while (iterator.hasNext()) {
			Card card = (Card) iterator.next();
			this.addCardToHand(this.cardActorFactory.getCardActor(card));
		}

		this.revealPhom(revealPhoms);
		this.repositionCards();
		iterator = thrownCards.iterator();

		while (iterator.hasNext()) {
			Card thrownCard = (Card) iterator.next();
			this.thrownCardGroup.addCardActorNoAction(this.cardActorFactory.getCardActor(thrownCard));
		}

	}

	@Override
	public void readyTurn() {
		this.buttonTable.clear();
		this.ready = false;
		// Offers only the ready button and clears the ready flag until userReady confirms.
		this.buttonTable.add(this.readyBtn).width(55).height(24).expand().right().bottom().padTop(10).padRight(10);
	}

	public void handFinish() {
		this.buttonTable.clear();
	}

	@Override
	public void continueTurn() {
		this.buttonTable.clear();
		this.isContinue = false;
		this.buttonTable.add(this.continueBtn).width(55).height(24).expand().right().bottom().padTop(10).padRight(10);
	}

	@Override
	public void userReady() {
		this.readyActor.setVisible(true);
		this.readyActor.toFront();
		this.ready = true;
		avatarActor.setReady(ready);
		// An existing single button (the ready button) is replaced; otherwise the unready button
		// is added next to what is there.
		if (buttonTable.getChildren().size == 1) {
			this.buttonTable.clear();
		}
		this.buttonTable.add(this.unReadyBtn).width(60).height(24).expand().right().bottom().padTop(10).padRight(10);
	}

	@Override
	public void userContinue() {
		this.isContinue = true;
		// Confirms continue by removing the lone continue button; with another count buttonTable
		// is left as is.
		if (buttonTable.getChildren().size == 1) {
			this.buttonTable.clear();
		}
	}

	public void handReset() {
		this.buttonTable.clear();
	}

	@Override
	public boolean isReady() {
		return this.ready;
	}

	@Override
	public boolean isContinue() {
		return this.isContinue;
	}

	@Override
	public void money(Receipt receipt) {
		super.money(receipt);
		// Keeps the money display above the cards after the base class updates it.
		this.moneyGroup.toFront();
	}

	@Override
	public void userCancelReady() {
		this.avatarActor.setReady(false);
		this.readyActor.setVisible(false);
		this.buttonTable.clear();
		this.ready = false;
		// Goes back to offering only the ready button.
		this.buttonTable.add(this.readyBtn).width(55).height(24).expand().right().bottom().padTop(10).padRight(10);
	}

	/**
	 * Orders actors by ascending z-index; z-indexes are small non-negative ints, so the difference
	 * gives the sign.
	 */
	static Comparator actorZIndexComparator = new Comparator<Actor>() {
		@Override
		public int compare(Actor arg0, Actor arg1) {
			return arg0.getZIndex() - arg1.getZIndex();
		}
	};

	/**
	 * Shared by every hand card actor: dragging moves the card freely; release either reorders the
	 * hand or acts as a tap.
	 */
	private final EventListener gestureListener = new ActorGestureListener() {

		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			event.getTarget().moveBy(deltaX, deltaY);
			// Remembers that this touch included a drag, which is what turns a release into a
			// reorder instead of a tap.
			this.pan = true;
		}

		private boolean pan;

		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			CardActor cardActor = (CardActor) event.getTarget();
			Group parentGroup = cardActor.getParent();
			if (parentGroup != null) {
				// Looks for the actor under the dragged card's left edge at the hand's baseline;
				// this hit may return the dragged card itself.
				Actor cardActor2 = parentGroup.hit(cardActor.getX(), 0.0F, true);
				// A drop only reorders if it landed on another card after a drag; a plain tap, or
				// a drop on itself, falls through to selection handling.
				if (cardActor2 != null && cardActor2 != cardActor && this.pan) {
					// dragged onto another card: shift the cards between the two z-indexes to move the dragged card there
					boolean start = true;
					int t1 = cardActor2.getZIndex();
					int t2 = cardActor.getZIndex();
					// t1 ends as the lower z-index and t2 as the higher; start stays true when the
					// dragged card had the higher index, i.e. it moved left.
					if (t1 > t2) {
						int list = t2;
						t2 = t1;
						t1 = list;
						start = false;
					}

					ArrayList list1 = new ArrayList();
					Actor[] items = parentGroup.getChildren().items;
					int i = 0;

					Actor actor;
					// Collects every child with a z-index from t1 to t2 inclusive; the backing
					// array can have null entries past the live size, so those are skipped.
					for (int size = items.length; i < size; ++i) {
						actor = items[i];
						if (actor != null && actor.getZIndex() >= t1 && actor.getZIndex() <= t2) {
							list1.add(actor);
						}
					}

					Collections.sort(list1, PhomMainHandActor.actorZIndexComparator);
					int count = list1.size();
					int i2;
					// Moving left: the cards in the range shift one step up and the dragged card
					// (last in the sorted list) takes t1. Moving right: all but the first shift
					// down and the dragged card takes t2. E.g. dropping the card at z 5 on the
					// card at z 2 places it at index 2.
					if (start) {
						for (i2 = 0; i2 < count; ++i2) {
							actor = (Actor) list1.get(i2);
							actor.setZIndex(actor.getZIndex() + 1);
						}

						actor = (Actor) list1.get(count - 1);
						actor.setZIndex(t1);
					} else {
						for (i2 = 1; i2 < count; ++i2) {
							actor = (Actor) list1.get(i2);
							actor.setZIndex(actor.getZIndex() - 1);
						}

						actor = (Actor) list1.get(0);
						actor.setZIndex(t2);
					}

					// Each card in the range animates to the slot of its new z-index; the others
					// keep their place.
					for (Iterator iterator = list1.iterator(); iterator.hasNext(); actor.addAction(Actions.moveTo(PhomMainHandActor.this.getCardX(actor.getZIndex()),
							0.0F, 0.2f))) {
						actor = (Actor) iterator.next();
					}

					PhomMainHandActor.this.dirtyArrange = true;
				} else if (PhomMainHandActor.this.handTurnState != null) {
					// THROW_TURN and THROWED_TURN allow a single raised card, SEND and REVEAL
					// toggle any number, and PICK_OR_TAKE only snaps the card back to its slot.
					switch (PhomMainHandActor.this.handTurnState) {
					case THROWED_TURN:
					case THROW_TURN:
						if (PhomMainHandActor.this.isSelected(cardActor)) {
							PhomMainHandActor.this.unselectCard(cardActor);
						} else {
							PhomMainHandActor.this.resetSelected();
							PhomMainHandActor.this.selectCard(cardActor);
						}
						break;
					case SEND_CARD_TURN:
					case REVEAL_PHOM_TURN:
						if (PhomMainHandActor.this.isSelected(cardActor)) {
							PhomMainHandActor.this.unselectCard(cardActor);
						} else {
							PhomMainHandActor.this.selectCard(cardActor);
						}
						break;
					case PICK_OR_TAKE_TURN:
						cardActor.addAction(Actions.moveTo(PhomMainHandActor.this.getCardX(cardActor.getZIndex()), 0.0F, 0.2F));
					}
				} else {
					// With no turn state yet, a tap or a drop outside the hand only returns the
					// card to its slot.
					cardActor.addAction(Actions.moveTo(PhomMainHandActor.this.getCardX(cardActor.getZIndex()), 0.0F, 0.2F));
				}

				// Reset on every release that has a parent, so the next touch starts as a tap.
				this.pan = false;
			}

		}
	};

}
