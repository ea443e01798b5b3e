package com.belrotro.vgs.charging;

import com.belrotro.vgs.charging.domain.TransactionAck;

/**
 * It offers {@link TransactionAck}
 * 
 */
public interface TransactionAckFactory {
  /**
   * Implementations choose the id, client and room, as in RoomAwareTransactionAckFactory.
   */
  TransactionAck newTransactionAck();
}
