/*
 * Mutable snapshot of a sam table, carrying room data and state, the game countdown and title, the
 * player's cards, users, hands, a hand countdown, give-up positions, the latest cards played and a
 * sam position. Every field starts null and is filled only through its setter. Getters hand back
 * the stored references, so a caller that changes a returned collection changes the event as well.
 * Most collections are raw types, so readers must cast their elements and get no compile-time
 * check on what was stored.
 */
package com.belrotro.vgs.client.sam.event;

import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;

import java.util.Collection;
import java.util.List;

public class SamTableStateEvent extends SamEvent {
	private SamRoomData roomData;
	private SamRoomState state;
	/**
	 * Countdown for the whole game, kept apart from handCountDownInfo, which belongs to the
	 * current hand.
	 */
	private CountDown gameCountDown;
	private String gameStateTitle;
	/**
	 * Raw collection; nothing here ties its size or contents to the hands list.
	 */
	private Collection handCards;
	private List cardGameUsers;
	/**
	 * Users kept apart from cardGameUsers; the two lists are set independently and nothing keeps
	 * them disjoint.
	 */
	private List cardGameUsersPending;
	private List hands;
	private CountDownInfo handCountDownInfo;
	/**
	 * Raw list; the element type is fixed only by whoever calls setGiveUpPositions.
	 */
	private List giveUpPositions;
	private Collection lastestCardsOut;
	/**
	 * Boxed Integer, so it can stay null when no position was sent; unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer samPosition;

	/**
	 * @return the roomData
	 */
	public SamRoomData getRoomData() {
		return roomData;
	}

	/**
	 * @param roomData
	 *            the roomData to set
	 */
	public void setRoomData(SamRoomData roomData) {
		this.roomData = roomData;
	}

	/**
	 * @return the state
	 */
	public SamRoomState getState() {
		return state;
	}

	/**
	 * @return the gameCountDown
	 */
	public CountDown getGameCountDown() {
		return gameCountDown;
	}

	/**
	 * @param gameCountDown
	 *            the gameCountDown to set
	 */
	public void setGameCountDown(CountDown gameCountDown) {
		this.gameCountDown = gameCountDown;
	}

	/**
	 * @return the gameStateTitle
	 */
	public String getGameStateTitle() {
		return gameStateTitle;
	}

	/**
	 * @param gameStateTitle
	 *            the gameStateTitle to set
	 */
	public void setGameStateTitle(String gameStateTitle) {
		this.gameStateTitle = gameStateTitle;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(SamRoomState state) {
		this.state = state;
	}

	/**
	 * @return the cardGameUsers
	 */
	public List getCardGameUsers() {
		return cardGameUsers;
	}

	/**
	 * @param cardGameUsers
	 *            the cardGameUsers to set
	 */
	public void setCardGameUsers(List cardGameUsers) {
		this.cardGameUsers = cardGameUsers;
	}

	public List getCardGameUsersPending() {
		return cardGameUsersPending;
	}

	public void setCardGameUsersPending(List cardGameUsersPending) {
		this.cardGameUsersPending = cardGameUsersPending;
	}

	public List getHands() {
		return hands;
	}

	public void setHands(List hands) {
		this.hands = hands;
	}

	public CountDownInfo getHandCountDownInfo() {
		return handCountDownInfo;
	}

	public void setHandCountDownInfo(CountDownInfo handCountDownInfo) {
		this.handCountDownInfo = handCountDownInfo;
	}

	public Collection getLastestCardsOut() {
		return lastestCardsOut;
	}

	public void setLastestCardsOut(Collection lastestCardsOut) {
		this.lastestCardsOut = lastestCardsOut;
	}

	public List getGiveUpPositions() {
		return giveUpPositions;
	}

	public void setGiveUpPositions(List giveUpPositions) {
		this.giveUpPositions = giveUpPositions;
	}

	/**
	 * May return null, because samPosition is never given a default.
	 */
	public Integer getSamPosition() {
		return samPosition;
	}

	public void setSamPosition(Integer samPosition) {
		this.samPosition = samPosition;
	}

	public Collection getHandCards() {
		return handCards;
	}

	public void setHandCards(Collection handCards) {
		this.handCards = handCards;
	}
}
