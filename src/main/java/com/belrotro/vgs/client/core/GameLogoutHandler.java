/*
 * Declares a single logout operation that takes no arguments and returns nothing.
 */
package com.belrotro.vgs.client.core;

public interface GameLogoutHandler {

    void logout();
}
