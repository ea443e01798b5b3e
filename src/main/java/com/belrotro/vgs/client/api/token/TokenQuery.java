/*
 * Specializes ObjectQuery to Token without adding members.
 */
package com.belrotro.vgs.client.api.token;

import com.belrotro.vgs.client.api.ObjectQuery;

public interface TokenQuery extends ObjectQuery<Token> {
}
