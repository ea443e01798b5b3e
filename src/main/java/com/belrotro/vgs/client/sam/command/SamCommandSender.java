/*
 * Declares the game commands a client can issue, from starting and readiness to playing cards,
 * chat and giving up, and extends Initable.
 */
package com.belrotro.vgs.client.sam.command;

import com.belrotro.vgs.client.api.lifecycle.Initable;

import java.util.Collection;

public interface SamCommandSender extends Initable {

	void start();

	void continues();

	void ready();

	void unready();

	void cancelSam();

	void announceSam();

	void throwCards(Collection cards, byte[] nonce);

	void publicMessage(String message);

	void giveUp(byte[] nonce);
}
