/*
 * Contract for turning a message key into text shown to the user.
 */
package com.belrotro.vgs.client.core.message;

public interface MessageResolver {

    String resolveMessage(String key);
}
