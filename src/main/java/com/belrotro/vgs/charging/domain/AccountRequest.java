/*
 * Immutable request naming a user by id and optional username. The shorter constructors default
 * username to null and broadcast to false, so only the three-argument form can set broadcast to
 * true.
 */
package com.belrotro.vgs.charging.domain;

/**
 * Request for account balance
 * 
 */
public class AccountRequest {

  private final int userId;
  private final String username;
  private final boolean broadcast;

  public AccountRequest(int userId) {
    this(userId, null, false);
  }

  public AccountRequest(int userId, String username) {
    this(userId, username, false);
  }

  public AccountRequest(int userId, String username, boolean broadcast) {
    this.userId = userId;
    this.username = username;
    this.broadcast = broadcast;
  }

  public boolean isBroadcast() {
    return broadcast;
  }

  public int getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }
}
