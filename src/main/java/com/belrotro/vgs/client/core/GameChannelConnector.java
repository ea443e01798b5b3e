/*
 * Declares the client's link to a game server: connect to a GameInf.Server, check or drop the
 * link, reconnect with a Token, and sign in or register by account, username and password, or
 * Facebook access tokens.
 */
package com.belrotro.vgs.client.core;

import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.token.Token;

public interface GameChannelConnector {

    void connect(final GameInf.Server server);

    boolean connected();

    void disconnect();

    void loginAccount();

    void reConnect(final Token token);


    void loginPassword(String username, String password);

    void registerPassword(String username, String password, String email);

    void loginFacebook(String accessTokenKey, String accessTokenSecret);
}
