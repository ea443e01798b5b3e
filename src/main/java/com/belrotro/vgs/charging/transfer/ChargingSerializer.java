/*
 * Declares conversion of a receipt list to a byte array and back from a byte chunk.
 */
package com.belrotro.vgs.charging.transfer;

import java.util.List;

public interface ChargingSerializer {
    List deserializeReceipts(byte[] chunk);

    byte[] serializeReceipts(List missedReceipts);
}
