/*
 * Carries the sending player's position and a collection of send-card infos, both filled through
 * setters after construction.
 */
package com.belrotro.vgs.client.phom.event.send;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.phom.event.AbstractSequenceAwareEvent;

import java.util.Collection;

public class PhomSendCardEvent extends AbstractSequenceAwareEvent {

	/**
	 * Starts at -1 rather than 0 until setSenderPosition is called, while sendCardInfos starts
	 * null.
	 */
	private int senderPosition = -1;
	private Collection sendCardInfos;

	public int getSenderPosition() {
		return senderPosition;
	}

	public void setSenderPosition(int senderPosition) {
		this.senderPosition = senderPosition;
	}

	public Collection getSendCardInfos() {
		return sendCardInfos;
	}

	public void setSendCardInfos(Collection sendCardInfos) {
		this.sendCardInfos = sendCardInfos;
	}

	public String toString() {
		return Objects.toStringHelper(this).add("senderPosition", senderPosition).add("info", sendCardInfos).toString();
	}
}
