/*
 * Encodes each card as one byte from 0x01 to 0x34 and decodes byte arrays back. Encoding looks
 * cards up in a HashMap filled when the class loads. Decoding indexes an array that lists the same
 * cards in the same order, so byte b maps to slot b - 1. The two tables must change together;
 * otherwise decode returns a different card from the one that was encoded.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.belrotro.vgs.common.card.core.Card;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneByteCardEncrytor implements CardEncryptor {

    /**
     * This one zero-length array is returned for every null or empty input, so nothing is
     * allocated in that case.
     */
    private static final byte[] emptyBytes = new byte[0];
    /**
     * Values are autoboxed Byte. The order runs spades, clubs, diamonds, hearts, with 13 cards per
     * suit from ace to king.
     */
    private static final Map cardEncodeLookupTable = new HashMap();
    private static final Card[] cardDecodeLookupList;

    static {
        cardEncodeLookupTable.put(Card.SPADES_A, (byte) 0x01);
        cardEncodeLookupTable.put(Card.SPADES_2, (byte) 0x02);
        cardEncodeLookupTable.put(Card.SPADES_3, (byte) 0x03);
        cardEncodeLookupTable.put(Card.SPADES_4, (byte) 0x04);
        cardEncodeLookupTable.put(Card.SPADES_5, (byte) 0x05);
        cardEncodeLookupTable.put(Card.SPADES_6, (byte) 0x06);
        cardEncodeLookupTable.put(Card.SPADES_7, (byte) 0x07);
        cardEncodeLookupTable.put(Card.SPADES_8, (byte) 0x08);
        cardEncodeLookupTable.put(Card.SPADES_9, (byte) 0x09);
        cardEncodeLookupTable.put(Card.SPADES_10, (byte) 0x0A);
        cardEncodeLookupTable.put(Card.SPADES_J, (byte) 0x0B);
        cardEncodeLookupTable.put(Card.SPADES_Q, (byte) 0x0C);
        cardEncodeLookupTable.put(Card.SPADES_K, (byte) 0x0D);

        cardEncodeLookupTable.put(Card.CLUBS_A, (byte) 0x0E);
        cardEncodeLookupTable.put(Card.CLUBS_2, (byte) 0x0F);
        cardEncodeLookupTable.put(Card.CLUBS_3, (byte) 0x10);
        cardEncodeLookupTable.put(Card.CLUBS_4, (byte) 0x11);
        cardEncodeLookupTable.put(Card.CLUBS_5, (byte) 0x12);
        cardEncodeLookupTable.put(Card.CLUBS_6, (byte) 0x13);
        cardEncodeLookupTable.put(Card.CLUBS_7, (byte) 0x14);
        cardEncodeLookupTable.put(Card.CLUBS_8, (byte) 0x15);
        cardEncodeLookupTable.put(Card.CLUBS_9, (byte) 0x16);
        cardEncodeLookupTable.put(Card.CLUBS_10, (byte) 0x17);
        cardEncodeLookupTable.put(Card.CLUBS_J, (byte) 0x18);
        cardEncodeLookupTable.put(Card.CLUBS_Q, (byte) 0x19);
        cardEncodeLookupTable.put(Card.CLUBS_K, (byte) 0x1A);

        cardEncodeLookupTable.put(Card.DIAMONDS_A, (byte) 0x1B);
        cardEncodeLookupTable.put(Card.DIAMONDS_2, (byte) 0x1C);
        cardEncodeLookupTable.put(Card.DIAMONDS_3, (byte) 0x1D);
        cardEncodeLookupTable.put(Card.DIAMONDS_4, (byte) 0x1E);
        cardEncodeLookupTable.put(Card.DIAMONDS_5, (byte) 0x1F);
        cardEncodeLookupTable.put(Card.DIAMONDS_6, (byte) 0x20);
        cardEncodeLookupTable.put(Card.DIAMONDS_7, (byte) 0x21);
        cardEncodeLookupTable.put(Card.DIAMONDS_8, (byte) 0x22);
        cardEncodeLookupTable.put(Card.DIAMONDS_9, (byte) 0x23);
        cardEncodeLookupTable.put(Card.DIAMONDS_10, (byte) 0x24);
        cardEncodeLookupTable.put(Card.DIAMONDS_J, (byte) 0x25);
        cardEncodeLookupTable.put(Card.DIAMONDS_Q, (byte) 0x26);
        cardEncodeLookupTable.put(Card.DIAMONDS_K, (byte) 0x27);

        cardEncodeLookupTable.put(Card.HEARTS_A, (byte) 0x28);
        cardEncodeLookupTable.put(Card.HEARTS_2, (byte) 0x29);
        cardEncodeLookupTable.put(Card.HEARTS_3, (byte) 0x2A);
        cardEncodeLookupTable.put(Card.HEARTS_4, (byte) 0x2B);
        cardEncodeLookupTable.put(Card.HEARTS_5, (byte) 0x2C);
        cardEncodeLookupTable.put(Card.HEARTS_6, (byte) 0x2D);
        cardEncodeLookupTable.put(Card.HEARTS_7, (byte) 0x2E);
        cardEncodeLookupTable.put(Card.HEARTS_8, (byte) 0x2F);
        cardEncodeLookupTable.put(Card.HEARTS_9, (byte) 0x30);
        cardEncodeLookupTable.put(Card.HEARTS_10, (byte) 0x31);
        cardEncodeLookupTable.put(Card.HEARTS_J, (byte) 0x32);
        cardEncodeLookupTable.put(Card.HEARTS_Q, (byte) 0x33);
        cardEncodeLookupTable.put(Card.HEARTS_K, (byte) 0x34);

        // Slot i holds the card whose code is i + 1. Example: byte 0x0E (14) goes to slot 13,
        // which is CLUBS_A, the same card the table above maps to 0x0E.
        cardDecodeLookupList = new Card[]{
                Card.SPADES_A, Card.SPADES_2, Card.SPADES_3, Card.SPADES_4, Card.SPADES_5, Card.SPADES_6, Card.SPADES_7, Card.SPADES_8, Card.SPADES_9, Card.SPADES_10, Card.SPADES_J, Card.SPADES_Q, Card.SPADES_K,
                Card.CLUBS_A, Card.CLUBS_2, Card.CLUBS_3, Card.CLUBS_4, Card.CLUBS_5, Card.CLUBS_6, Card.CLUBS_7, Card.CLUBS_8, Card.CLUBS_9, Card.CLUBS_10, Card.CLUBS_J, Card.CLUBS_Q, Card.CLUBS_K,
                Card.DIAMONDS_A, Card.DIAMONDS_2, Card.DIAMONDS_3, Card.DIAMONDS_4, Card.DIAMONDS_5, Card.DIAMONDS_6, Card.DIAMONDS_7, Card.DIAMONDS_8, Card.DIAMONDS_9, Card.DIAMONDS_10, Card.DIAMONDS_J, Card.DIAMONDS_Q, Card.DIAMONDS_K,
                Card.HEARTS_A, Card.HEARTS_2, Card.HEARTS_3, Card.HEARTS_4, Card.HEARTS_5, Card.HEARTS_6, Card.HEARTS_7, Card.HEARTS_8, Card.HEARTS_9, Card.HEARTS_10, Card.HEARTS_J, Card.HEARTS_Q, Card.HEARTS_K
        };
    }

    /**
     * Null or empty input returns emptyBytes. A card with no table entry makes get return null,
     * and the Byte unboxing then throws NullPointerException.
     */
    public byte[] encode(Collection cards) {
        byte[] result;
        if (cards != null && !cards.isEmpty()) {
            // The buffer holds exactly one byte per card, so it ends full and its backing array is
            // returned whole.
            ByteBuffer buffer = ByteBuffer.allocate(cards.size());
            for (Object card1 : cards) {
                Card card = (Card) card1;
                buffer.put(((Byte) cardEncodeLookupTable.get(card)).byteValue());
            }
            result = buffer.array();
        } else {
            result = emptyBytes;
        }
        return result;
    }

    public List decode(byte[] bytes) {
        List cards;
        // An array of length 0, or of more than 52, gives an immutable empty list without any byte
        // being read.
        if (bytes.length <= 0 || bytes.length >= 53 || bytes.length == 0) {
            cards = Collections.emptyList();
        } else {
            cards = new ArrayList(bytes.length);
            for (byte b : bytes) {
                // Java bytes are signed, so 0x80 to 0xFF read as negative and fail b <= 0 along
                // with 0. Only codes 1 to 52 pass, and one bad byte throws instead of returning a
                // partial list.
                if (b <= 0 || b >= 53) {
                    throw new IllegalArgumentException("bytes contains invalid byte");
                }
                // Example: b = 0x34 (52) goes to slot 51, which is HEARTS_K.
                cards.add(cardDecodeLookupList[b - 0x01]);
            }
            // The caller receives a read-only list; trying to add or remove throws
            // UnsupportedOperationException.
            cards = Collections.unmodifiableList(cards);
        }
        return cards;
    }

    @Override
    public List decode(Object data) {
        return decode((byte[]) data);
    }
}
