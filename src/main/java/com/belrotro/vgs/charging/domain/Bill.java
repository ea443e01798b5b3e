/*
 * One signed amount for a user with a reason; a negative amount makes isNegative true. Only the
 * username can change after construction, and adjust gives a new Bill with a different amount.
 */
package com.belrotro.vgs.charging.domain;

import com.google.common.base.Objects;
import com.google.common.base.Objects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Bill item
 * 
 */
public class Bill {

  private final int userId;
  private String username;
  private final int amount;
  private final String reason;

  public Bill(int userId, String username, int amount, String reason) {
    // userId must be at least 0 and reason non-empty, else IllegalArgumentException; amount and
    // username are not checked.
    Preconditions.checkArgument(userId > -1, "userId?");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(reason), "reason?");

    this.userId = userId;
    this.username = username;
    this.amount = amount;
    this.reason = reason;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getUsername() {
    return username;
  }

  public boolean isNegative() {
    return amount < 0;
  }

  public int getUserId() {
    return userId;
  }

  public int getAmount() {
    return amount;
  }

  public String getReason() {
    return reason;
  }

  /**
   * The copy keeps the id, the current username and the reason, and passes through the same
   * constructor checks.
   */
  public Bill adjust(int amount) {
    return new Bill(userId, username, amount, reason);
  }

  @Override
  public String toString() {
    ToStringHelper bldr = Objects.toStringHelper(this);
    bldr.add("id", userId);
    // Without a name the output holds only id, amount and reason, for example id=5, +-=-100.
    if (username != null)
      bldr.add("name", username);
    bldr.add("+-", amount).add(":", reason);
    return bldr.toString();
  }
}
