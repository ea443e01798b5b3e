/*
 * Declares every outgoing action a client can issue: room lifecycle calls (init, start, ready,
 * unready, continues, createRoom), card moves, and public chat. Each card move also passes a byte
 * array of choices or of the last move. The nested no-op implementation lets callers hold a sender
 * that does nothing.
 */
package com.belrotro.vgs.client.phom.command;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;

public interface PhomCommandSender {
	
	void init();

	void start();

	/**
	 * The second argument is the last move as raw bytes, where the other card moves take their
	 * choices array.
	 */
	void throwCard(Card card, byte[] lastMove);

	void pickCard(byte[] choices);

	void takeCard(Card card, byte[] choices);

	void revealPhom(Collection phoms, byte[] choices);

	void sendCard(Collection phoms, byte[] choices);

	void publicMessage(String message);

	void ready();

	void unready();

	void createRoom(int playerNum, String playerName, int timeLimit, String pass);

	void continues();

	/**
	 * Every method has an empty body, so any call made through this sender is silently ignored and
	 * returns normally.
	 */
	class NullPhomCommandSender implements PhomCommandSender {

		@Override
		public void init() {
		}

		@Override
		public void start() {
		}

		@Override
		public void throwCard(Card card, byte[] byteArray) {
		}

		@Override
		public void pickCard(byte[] choice) {
		}

		@Override
		public void takeCard(Card card, byte[] choice) {
		}

		@Override
		public void revealPhom(Collection phoms, byte[] choice) {
		}

		@Override
		public void sendCard(Collection phoms, byte[] choice) {
		}

		@Override
		public void publicMessage(String message) {

		}

		@Override
		public void ready() {

		}

		@Override
		public void createRoom(int playerNum, String playerName, int timeLimit, String pass) {

		}

		@Override
		public void unready() {

		}

		@Override
		public void continues() {

		}
	}
}
