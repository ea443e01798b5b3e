package com.belrotro.vgs.client.core.event.view;

/**
 * Tin nhắn public.
 */
public class PublicMessageViewEvent extends AbstractViewEvent {
    /**
     * Nội dung tin nhắn public.
     */
    public final String message;

    /**
     * The same text can be read through the public field or through getMessage.
     */
    public PublicMessageViewEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
