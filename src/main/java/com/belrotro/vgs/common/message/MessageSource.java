/*
 * Contract for turning a message code into display text, given the code alone, the code with
 * format arguments, or a MessageBundle.
 */
package com.belrotro.vgs.common.message;

public interface MessageSource {
    String getMessage(MessageBundle messageBundle);

    String getMessage(String code);

    String getMessage(String code, Object... args);
}
