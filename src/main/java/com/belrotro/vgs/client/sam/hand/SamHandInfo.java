/*
 * Serializable record of one seat's hand. Position and name are fixed at construction, while the
 * full name, card count, cards, give-up flag, nonce, rank and one-card flag are filled in later
 * through setters. The boxed fields stay null until they are set.
 */
package com.belrotro.vgs.client.sam.hand;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

public class SamHandInfo implements Serializable {
	private final int position;
	private final String name;
	private String fullname;
	/**
	 * Kept separately from onHandCards; no code here keeps the count and the collection in step.
	 */
	private int onHandCardsNum;
	/**
	 * Starts as the shared immutable empty list, so adding to it before setOnHandCards is called
	 * throws UnsupportedOperationException.
	 */
	private Collection onHandCards = Collections.emptyList();
	private Boolean giveup;
	/**
	 * The setter and getter pass the array reference through, so changes made by either side are
	 * seen by both.
	 */
	private byte[] nonce;
	private Integer rank;
	/**
	 * Boxed Boolean, so reading it into a boolean while it is still null throws
	 * NullPointerException.
	 */
	private Boolean isOneCard;

	public SamHandInfo(int position, String name) {
		this.position = position;
		this.name = name;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setOnHandCardsNum(int onHandCardsNum) {
		this.onHandCardsNum = onHandCardsNum;
	}

	public Collection getOnHandCards() {
		return onHandCards;
	}

	public void setOnHandCards(Collection onHandCards) {
		this.onHandCards = onHandCards;
	}

	public byte[] getNonce() {
		return nonce;
	}

	public void setNonce(byte[] nonce) {
		this.nonce = nonce;
	}

	public int getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public String getFullname() {
		return fullname;
	}

	public int getOnHandCardsNum() {
		return onHandCardsNum;
	}

	public Boolean getGiveup() {
		return giveup;
	}

	public void setGiveup(Boolean giveup) {
		this.giveup = giveup;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setIsOneCard(Boolean isOneCard) {
		this.isOneCard = isOneCard;
	}

	public Boolean getIsOneCard() {
		return this.isOneCard;
	}
}
