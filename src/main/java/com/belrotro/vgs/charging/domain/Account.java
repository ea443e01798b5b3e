/*
 * Immutable holder of a user's id, name, balance and sequence. AccountResponse copies all of these
 * except the id, and no field is validated.
 */
package com.belrotro.vgs.charging.domain;

/**
 * User account info.
 * 
 */
public class Account {

  private final int userId, balance, sequence;
  private final String username;

  public Account(int userId, String username, int balance, int sequence) {
    this.userId = userId;
    this.username = username;
    this.balance = balance;
    this.sequence = sequence;
  }

  public int getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  public int getBalance() {
    return balance;
  }

  public int getSequence() {
    return sequence;
  }
}
