/*
 * Immutable reply carrying username, balance and sequence, built directly or from an Account,
 * whose user id is dropped.
 */
package com.belrotro.vgs.charging.domain;

import com.google.common.base.Preconditions;

/**
 * Response for {@link AccountRequest}
 * 
 */
public class AccountResponse {

  private final String username;
  private final int balance, sequence;

  public AccountResponse(Account account) {
    this(account.getUsername(), account.getBalance(), account.getSequence());
  }

  public AccountResponse(String username, int balance, int sequence) {
    // A null username fails with NullPointerException, and this also applies when converting an
    // Account whose username is null.
    Preconditions.checkNotNull(username, "username?");
    this.username = username;
    this.balance = balance;
    this.sequence = sequence;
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
