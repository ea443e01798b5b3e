package com.belrotro.vgs.client.core.login;

import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.token.TokenQuery;

/**
 * {@link Token} Store.
 *
 * @see Token
 */
public class TokenStorage extends ObjectStore<Token> implements TokenQuery {
}
