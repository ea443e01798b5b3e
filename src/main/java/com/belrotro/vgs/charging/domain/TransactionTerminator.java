package com.belrotro.vgs.charging.domain;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Aka Transaction terminator, it finalizes current transaction.
 * 
 * <pre>
 * Example:
 * 
 * user x's final balance is 200, user y's is 4000.
 * 
 * TransactionTerminator [
 *   TransactionAck t
 *   Receipt: x by 200 seq 3
 *   Receipt: y by 4000 seq 5
 * ]
 * </pre>
 * 
 */
public class TransactionTerminator {

  private final TransactionAck transactionAck;
  private final List receipts;
  private boolean broadcast;

  /**
   * Receipts may be empty but not null, unlike an originator's bills. broadcast starts false and
   * is omitted from toString.
   */
  public TransactionTerminator(TransactionAck transactionAck, List receipts) {
    Preconditions.checkArgument(transactionAck != null, "transactionAck?");
    Preconditions.checkArgument(receipts != null, "receipts?");

    this.transactionAck = transactionAck;
    this.receipts = receipts;
  }

  public TransactionAck getTransactionAck() {
    return transactionAck;
  }

  public List getReceipts() {
    return receipts;
  }

  public boolean isBroadcast() {
    return broadcast;
  }

  public void setBroadcast(boolean broadcast) {
    this.broadcast = broadcast;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("ack", transactionAck).add("receipts", receipts).toString();
  }
}
