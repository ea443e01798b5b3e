/*
 * A mutable bean holding a game number and a raw, untyped list of messages.
 */
package com.belrotro.vgs.client.core.message.chat;

import java.util.List;

public final class ChatMessage {

    private Integer game;
    private List messages;

    public Integer getGame() {
        return game;
    }

    public void setGame(Integer game) {
        this.game = game;
    }

    /**
     * The list is stored and returned by reference, so changes by a caller show here.
     */
    public List getMessagesList() {
        return messages;
    }

    public void setMessagesList(List messages) {
        this.messages = messages;
    }

    public String toString() {
        // Renders as game:<n>@message:<list>, with null printed for unset fields.
        return "game:" + game + "@message:" + messages;
    }
}
