/*
 * Serializable outcome of an operation for one user: the resulting balance, the amount applied,
 * the sequence, a reason and optionally the Bill it settles. All fields are final and are set
 * through the seven-argument constructor.
 */
package com.belrotro.vgs.charging.domain;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.belrotro.vgs.common.api.UserRef;

import java.io.Serializable;

/**
 * Result of broker operation.
 * 
 */
public class Receipt implements Serializable {

  private static final long serialVersionUID = 1L;

  private final int userId;
  private final String username;
  private final long balance;
  private final int amount;
  private final int sequence;
  private final String reason;
  private final Bill bill;

  /**
   * This form sets userId to 0 and bill to null.
   */
  public Receipt(String username, long balance, int amount, int sequence, String reason) {
    this(0, username, balance, amount, sequence, reason, null);
  }

  /**
   * Takes userId and username from the UserRef and leaves bill null.
   */
  public Receipt(UserRef user, long balance, int amount, int sequence, String reason) {
    this(user.getUserId(), user.getUsername(), balance, amount, sequence, reason, null);
  }

  /**
   * username must be non-empty and balance at least 0, else IllegalArgumentException. amount may
   * be negative, and reason and bill may be null.
   */
  public Receipt(int userId, String username, long balance, int amount, int sequence, String reason, Bill bill) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(username), "username?");
    Preconditions.checkArgument(balance >= 0, "balance < 0?");

    this.userId = userId;
    this.username = username;
    this.balance = balance;
    this.amount = amount;
    this.sequence = sequence;
    this.reason = reason;
    this.bill = bill;
  }

  public int getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  public long getBalance() {
    return balance;
  }

  public int getAmount() {
    return amount;
  }

  public int getSequence() {
    return sequence;
  }

  public String getReason() {
    return reason;
  }

  public Bill getBill() {
    return bill;
  }

  @Override
  public String toString() {
    // The text leaves out userId and bill.
    return Objects.toStringHelper(this).add("u", username).add("+-", amount).add("$", balance).add("seq", sequence)
        .add(":", reason).toString();
  }
}
