/*
 * Declares the outgoing Lieng table actions a client can issue: room creation, readiness,
 * starting, betting moves and chat.
 */
package com.belrotro.vgs.client.lieng.command;

public interface LiengCommandSender {
  void createRoom(int mucCuoc, String name, int maxUsers, String pass);

	void init();

	void ready();
	void start();
	void unready();
	
	void follow();
	void raise(int value);
	void giveup();
	void continues();
	
	void publicMessage(String message);
}
