/*
 * Declares the player actions a client can send to a table, plus a public chat message;
 * implementations also carry the Initable contract.
 */
package com.belrotro.vgs.client.tlmn.command;

import com.belrotro.vgs.client.api.lifecycle.Initable;

import java.util.Collection;

public interface TLMNCommandSender extends Initable {

    void ready();
    void sitDown();
    void continues();
    void unready();
    void start();
    /**
     * The cards collection is raw-typed, and both card-playing calls take a byte array nonce
     * alongside their data.
     */
    void throwCards(Collection cards, byte[] nonce);
    void giveUp(byte[] nonce);

    void publicMessage(String message);
}
