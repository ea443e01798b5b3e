/*
 * Builds TransactionAcks with a fresh random UUID as the transaction id, the client id read at
 * each call, and the room id fixed at construction. Because ack equality uses only the id, each
 * created ack differs from the others.
 */
package com.belrotro.vgs.charging;

import com.belrotro.vgs.charging.domain.TransactionAck;

import java.util.UUID;

public class RoomAwareTransactionAckFactory implements TransactionAckFactory {
  private final int roomId;
  private final ClientIdentifier clientIdentifier;

  public RoomAwareTransactionAckFactory(int roomId, ClientIdentifier clientIdentifier) {
    this.roomId = roomId;
    this.clientIdentifier = clientIdentifier;
  }

  @Override
  public TransactionAck newTransactionAck() {
    return new TransactionAck(
        UUID.randomUUID().toString(), clientIdentifier.getClientId(), roomId
    );
  }
}
