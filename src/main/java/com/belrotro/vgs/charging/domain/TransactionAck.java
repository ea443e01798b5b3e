/*
 * Identifies a transaction by a non-empty id, with an optional client id and room id. equals and
 * hashCode use only transactionId, so two acks with the same id but different rooms or clients are
 * equal and hash alike.
 */
package com.belrotro.vgs.charging.domain;

import com.google.common.base.Objects;
import com.google.common.base.Objects.ToStringHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Acknowledge of transaction.
 * 
 */
public class TransactionAck {

  private final String transactionId, clientId;
  private final Integer roomId;

  /**
   * Leaves clientId and roomId null, so toString shows only the id.
   */
  public TransactionAck(String transactionId) {
    this(transactionId, null, null);
  }

  public TransactionAck(String transactionId, String clientId, Integer roomId) {
    // A null or empty id fails with IllegalArgumentException, which keeps equals and hashCode from
    // dereferencing null.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionId), "transactionId?");

    this.transactionId = transactionId;
    this.clientId = clientId;
    this.roomId = roomId;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getClientId() {
    return clientId;
  }

  public Integer getRoomId() {
    return roomId;
  }

  @Override
  public boolean equals(Object o) {
    boolean eq = o == this;
    if (!eq && o != null && (o instanceof TransactionAck)) {
      TransactionAck ack = (TransactionAck) o;
      eq = transactionId.equals(ack.transactionId);
    }
    return eq;
  }

  @Override
  public int hashCode() {
    return transactionId.hashCode();
  }

  @Override
  public String toString() {
    ToStringHelper bldr = Objects.toStringHelper(this);
    bldr.add("id", transactionId);
    if (clientId != null) bldr.add("clientId", clientId);
    if (roomId != null) bldr.add("roomId", roomId);
    return bldr.toString();
  }
}
