package com.belrotro.vgs.charging.domain;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Aka Transaction originator, it encapsulates transaction bills of a series user, coupled with
 * transaction acknowledgement.
 * 
 * <pre>
 * Example:
 * 
 * user a wins 100, user b wins 200, user c loses 300 all in transaction t:
 * 
 * TransactionOriginator [
 *   TransactionAck t
 *   Bill: -a by 100 reason...
 *   Bill: -b by 200 reason...
 *   Bill: -c by -300 reason...
 * ]
 * </pre>
 * 
 */
public class TransactionOriginator {

  private final TransactionAck transactionAck;
  private final List bills;

  public TransactionOriginator(TransactionAck transactionAck, List bills) {
    Preconditions.checkArgument(transactionAck != null, "transactionAck?");
    Preconditions.checkArgument(bills != null && !bills.isEmpty(), "bills?");

    this.transactionAck = transactionAck;
    this.bills = bills;
  }

  public TransactionAck getTransactionAck() {
    return transactionAck;
  }

  public List getBills() {
    return bills;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this).add("ack", transactionAck).add("bills", bills).toString();
  }
}
