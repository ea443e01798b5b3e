/*
 * Supplies a client id string, which RoomAwareTransactionAckFactory puts on each TransactionAck.
 */
package com.belrotro.vgs.charging;

public interface ClientIdentifier {
  String getClientId();
}
