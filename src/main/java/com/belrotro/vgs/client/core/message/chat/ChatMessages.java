/*
 * Wraps a raw list of chat entries that is stored and returned by reference.
 */
package com.belrotro.vgs.client.core.message.chat;

import java.util.List;

public class ChatMessages {

    private List chatMessages;

    /**
     * Typed as List<ChatMessage> on read, although the setter accepts any List.
     */
    public List<ChatMessage> getChatMessagesList() {
        return chatMessages;
    }

    public void setChatMessagesList(List chatMessages) {
        this.chatMessages = chatMessages;
    }
}
