/*
 * Encodes a collection of cards as a 52-bit set and decodes it back. Each card owns one bit of a
 * long, from spades ace at bit 0 to hearts king at bit 51, and the public constants, the encode
 * map and the decode array must agree on that order. encode ORs the bits of every card and writes
 * the long big-endian without its top byte, giving 7 bytes; that byte is zero because no card uses
 * a bit above 51. decode puts the byte back, splits the value into two 32-bit halves and tests
 * them bit by bit with bitMask, so cards come back in bit order and duplicates collapse to one.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.belrotro.vgs.common.card.core.Card;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Seven bytes implementation.
 *
 * Each card is one bit of a 52 bits mask, written as the low 7 bytes of a long.
 */
public class SevenBytesCardEncrytor implements CardEncryptor {

    /**
     * Each constant is 1 shifted left by the card's index in cardDecodeLookupList; HEARTS_K is 1
     * << 51, the highest bit used, so bits 52 to 63 of an encoded long stay zero.
     */
    public static final Long HEARTS_K = 0x8000000000000L;
    public static final Long HEARTS_Q = 0x4000000000000L;
    public static final Long HEARTS_J = 0x2000000000000L;

    public static final Long HEARTS_10 = 0x1000000000000L;
    public static final Long HEARTS_9 = 0x800000000000L;
    public static final Long HEARTS_8 = 0x400000000000L;

    public static final Long HEARTS_7 = 0x200000000000L;
    public static final Long HEARTS_6 = 0x100000000000L;
    public static final Long HEARTS_5 = 0x80000000000L;

    public static final Long HEARTS_4 = 0x40000000000L;
    public static final Long HEARTS_3 = 0x20000000000L;
    public static final Long HEARTS_2 = 0x10000000000L;

    /**
     * HEARTS_A is 1 << 39, because 13 cards per suit in the order spades, clubs, diamonds, hearts
     * put the hearts ace at index 3 * 13 = 39.
     */
    public static final Long HEARTS_A = 0x8000000000L;

    public static final Long DIAMONDS_K = 0x4000000000L;
    public static final Long DIAMONDS_Q = 0x2000000000L;
    public static final Long DIAMONDS_J = 0x1000000000L;

    public static final Long DIAMONDS_10 = 0x800000000L;
    public static final Long DIAMONDS_9 = 0x400000000L;
    public static final Long DIAMONDS_8 = 0x200000000L;

    public static final Long DIAMONDS_7 = 0x100000000L;
    public static final Long DIAMONDS_6 = 0x80000000L;

    public static final Long DIAMONDS_5 = 0x40000000L;
    public static final Long DIAMONDS_4 = 0x20000000L;

    public static final Long DIAMONDS_3 = 0x10000000L;
    public static final Long DIAMONDS_2 = 0x8000000L;

    public static final Long DIAMONDS_A = 0x4000000L;
    public static final Long CLUBS_K = 0x2000000L;

    public static final Long CLUBS_Q = 0x1000000L;
    public static final Long CLUBS_J = 0x800000L;
    public static final Long CLUBS_10 = 0x400000L;

    public static final Long CLUBS_9 = 0x200000L;
    public static final Long CLUBS_8 = 0x100000L;
    public static final Long CLUBS_7 = 0x80000L;

    public static final Long CLUBS_6 = 0x40000L;
    public static final Long CLUBS_5 = 0x20000L;
    public static final Long CLUBS_4 = 0x10000L;

    public static final Long CLUBS_3 = 0x8000L;
    public static final Long CLUBS_2 = 0x4000L;
    public static final Long CLUBS_A = 0x2000L;

    public static final Long SPADES_K = 0x1000L;
    public static final Long SPADES_Q = 0x800L;
    public static final Long SPADES_J = 0x400L;

    public static final Long SPADES_10 = 0x200L;
    public static final Long SPADES_9 = 0x100L;
    public static final Long SPADES_8 = 0x80L;

    public static final Long SPADES_7 = 0x40L;
    public static final Long SPADES_6 = 0x20L;
    public static final Long SPADES_5 = 0x10L;

    public static final Long SPADES_4 = 0x8L;
    public static final Long SPADES_3 = 0x4L;
    public static final Long SPADES_2 = 0x2L;

    public static final Long SPADES_A = 0x1L;

    /** cards encode lookup table. */
    private static final Map cardEncodeLookupTable = new HashMap<>();
    static {
        // Maps each card to its bit constant. encode unboxes whatever get returns, so a card
        // missing from this map makes encode throw NullPointerException.
        cardEncodeLookupTable.put(Card.SPADES_A, SPADES_A);
        cardEncodeLookupTable.put(Card.SPADES_2, SPADES_2);
        cardEncodeLookupTable.put(Card.SPADES_3, SPADES_3);
        cardEncodeLookupTable.put(Card.SPADES_4, SPADES_4);
        cardEncodeLookupTable.put(Card.SPADES_5, SPADES_5);
        cardEncodeLookupTable.put(Card.SPADES_6, SPADES_6);
        cardEncodeLookupTable.put(Card.SPADES_7, SPADES_7);
        cardEncodeLookupTable.put(Card.SPADES_8, SPADES_8);
        cardEncodeLookupTable.put(Card.SPADES_9, SPADES_9);
        cardEncodeLookupTable.put(Card.SPADES_10, SPADES_10);
        cardEncodeLookupTable.put(Card.SPADES_J, SPADES_J);
        cardEncodeLookupTable.put(Card.SPADES_Q, SPADES_Q);
        cardEncodeLookupTable.put(Card.SPADES_K, SPADES_K);

        cardEncodeLookupTable.put(Card.CLUBS_A, CLUBS_A);
        cardEncodeLookupTable.put(Card.CLUBS_2, CLUBS_2);
        cardEncodeLookupTable.put(Card.CLUBS_3, CLUBS_3);
        cardEncodeLookupTable.put(Card.CLUBS_4, CLUBS_4);
        cardEncodeLookupTable.put(Card.CLUBS_5, CLUBS_5);
        cardEncodeLookupTable.put(Card.CLUBS_6, CLUBS_6);
        cardEncodeLookupTable.put(Card.CLUBS_7, CLUBS_7);
        cardEncodeLookupTable.put(Card.CLUBS_8, CLUBS_8);
        cardEncodeLookupTable.put(Card.CLUBS_9, CLUBS_9);
        cardEncodeLookupTable.put(Card.CLUBS_10, CLUBS_10);
        cardEncodeLookupTable.put(Card.CLUBS_J, CLUBS_J);
        cardEncodeLookupTable.put(Card.CLUBS_Q, CLUBS_Q);
        cardEncodeLookupTable.put(Card.CLUBS_K, CLUBS_K);

        cardEncodeLookupTable.put(Card.DIAMONDS_A, DIAMONDS_A);
        cardEncodeLookupTable.put(Card.DIAMONDS_2, DIAMONDS_2);
        cardEncodeLookupTable.put(Card.DIAMONDS_3, DIAMONDS_3);
        cardEncodeLookupTable.put(Card.DIAMONDS_4, DIAMONDS_4);
        cardEncodeLookupTable.put(Card.DIAMONDS_5, DIAMONDS_5);
        cardEncodeLookupTable.put(Card.DIAMONDS_6, DIAMONDS_6);
        cardEncodeLookupTable.put(Card.DIAMONDS_7, DIAMONDS_7);
        cardEncodeLookupTable.put(Card.DIAMONDS_8, DIAMONDS_8);
        cardEncodeLookupTable.put(Card.DIAMONDS_9, DIAMONDS_9);
        cardEncodeLookupTable.put(Card.DIAMONDS_10, DIAMONDS_10);
        cardEncodeLookupTable.put(Card.DIAMONDS_J, DIAMONDS_J);
        cardEncodeLookupTable.put(Card.DIAMONDS_Q, DIAMONDS_Q);
        cardEncodeLookupTable.put(Card.DIAMONDS_K, DIAMONDS_K);

        cardEncodeLookupTable.put(Card.HEARTS_A, HEARTS_A);
        cardEncodeLookupTable.put(Card.HEARTS_2, HEARTS_2);
        cardEncodeLookupTable.put(Card.HEARTS_3, HEARTS_3);
        cardEncodeLookupTable.put(Card.HEARTS_4, HEARTS_4);
        cardEncodeLookupTable.put(Card.HEARTS_5, HEARTS_5);
        cardEncodeLookupTable.put(Card.HEARTS_6, HEARTS_6);
        cardEncodeLookupTable.put(Card.HEARTS_7, HEARTS_7);
        cardEncodeLookupTable.put(Card.HEARTS_8, HEARTS_8);
        cardEncodeLookupTable.put(Card.HEARTS_9, HEARTS_9);
        cardEncodeLookupTable.put(Card.HEARTS_10, HEARTS_10);
        cardEncodeLookupTable.put(Card.HEARTS_J, HEARTS_J);
        cardEncodeLookupTable.put(Card.HEARTS_Q, HEARTS_Q);
        cardEncodeLookupTable.put(Card.HEARTS_K, HEARTS_K);
    }

    /** cards decode lookup list. */
    private static final Card[] cardDecodeLookupList = new Card[] {
        Card.SPADES_A,
        Card.SPADES_2,
        Card.SPADES_3,
        Card.SPADES_4,
        Card.SPADES_5,
        Card.SPADES_6,
        Card.SPADES_7,
        Card.SPADES_8,
        Card.SPADES_9,
        Card.SPADES_10,
        Card.SPADES_J,
        Card.SPADES_Q,
        Card.SPADES_K,

        Card.CLUBS_A,
        Card.CLUBS_2,
        Card.CLUBS_3,
        Card.CLUBS_4,
        Card.CLUBS_5,
        Card.CLUBS_6,
        Card.CLUBS_7,
        Card.CLUBS_8,
        Card.CLUBS_9,
        Card.CLUBS_10,
        Card.CLUBS_J,
        Card.CLUBS_Q,
        Card.CLUBS_K,

        Card.DIAMONDS_A,
        Card.DIAMONDS_2,
        Card.DIAMONDS_3,
        Card.DIAMONDS_4,
        Card.DIAMONDS_5,
        Card.DIAMONDS_6,
        Card.DIAMONDS_7,
        Card.DIAMONDS_8,
        Card.DIAMONDS_9,
        Card.DIAMONDS_10,
        Card.DIAMONDS_J,
        Card.DIAMONDS_Q,
        Card.DIAMONDS_K,

        Card.HEARTS_A,
        Card.HEARTS_2,
        Card.HEARTS_3,
        Card.HEARTS_4,
        Card.HEARTS_5,
        Card.HEARTS_6,
        Card.HEARTS_7,
        Card.HEARTS_8,
        Card.HEARTS_9,
        Card.HEARTS_10,
        Card.HEARTS_J,
        Card.HEARTS_Q,
        Card.HEARTS_K
    };

    /**
     * Entry n is 1 << n for n from 0 to 31, so isBitSet can test one bit of a 32-bit half; the
     * last entry is the int sign bit, negative as an int but still a single set bit.
     */
    private static final int[] bitMask = new int[] {
        0x1,
        0x2,
        0x4,
        0x8,

        0x10,
        0x20,
        0x40,
        0x80,

        0x100,
        0x200,
        0x400,
        0x800,

        0x1000,
        0x2000,
        0x4000,
        0x8000,

        0x10000,
        0x20000,
        0x40000,
        0x80000,

        0x100000,
        0x200000,
        0x400000,
        0x800000,

        0x1000000,
        0x2000000,
        0x4000000,
        0x8000000,

        0x10000000,
        0x20000000,
        0x40000000,
        0x80000000
    };

    /** {@inheritDoc} */
    @Override
    public List decode(Object input) {
        // Accepts only a byte[]; any other type throws ClassCastException at this cast, before the
        // length check runs.
        return decode((byte[]) input);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] encode(Collection cards) {

        // Empty input is rejected here, whereas decode of seven zero bytes returns an empty list.
        if (cards == null || cards.isEmpty()) {
            throw new IllegalArgumentException("cards is null or empty");
        }

        // OR makes repeated cards harmless: {SPADES_A, SPADES_A, HEARTS_K} gives 0x8000000000001,
        // the same value as without the duplicate.
        long encodeLong = 0L;
        for (Card card : (Collection<Card>) cards) {
            encodeLong |= (long) cardEncodeLookupTable.get(card);
        }

        // Big-endian putLong turns that mask into 00 08 00 00 00 00 00 01; copying from index 1
        // drops the leading zero byte and returns 08 00 00 00 00 00 01.
        byte[] bytes = ByteBuffer.allocate(Long.BYTES).putLong(encodeLong).array();
        return Arrays.copyOfRange(bytes, 1, Long.BYTES);
    }

    public List decode(byte[] bytes) {

        // Only the exact 7-byte form from encode is accepted, and a null array throws
        // NullPointerException here. Any 7 bytes pass, and bits 52 to 55 of the first byte are
        // never read.
        if (bytes.length != 7) {
            throw new IllegalArgumentException("Decode invalid bytes length.");
        }

        List cards = new LinkedList<>();
        // After padding, ints[0] holds bits 32 to 63 of the mask and ints[1] holds bits 0 to 31;
        // for 08 00 00 00 00 00 01 that is ints[0] = 0x00080000 and ints[1] = 0x00000001.
        int[] ints = splitLong2Int(padOneByte(bytes));

        // Bit i of the low half is card index i, so bit 0 of 0x00000001 gives SPADES_A.
        for (int i = 0; i < 32; i++) {
            if (isBitSet(ints[1], i)) {
                cards.add(cardDecodeLookupList[i]);
            }
        }

        // The high half covers indexes 32 to 51, so bit i - 32 is tested: bit 19 of 0x00080000
        // gives index 51, HEARTS_K. The loop stops at the array length, so bits 52 to 63 are never
        // checked.
        for (int i = 32; i < cardDecodeLookupList.length; i++) {
            if (isBitSet(ints[0], i - 32)) {
                cards.add(cardDecodeLookupList[i]);
            }
        }

        // The caller cannot modify the returned list. Cards are ordered by bit index from spades
        // ace to hearts king, whatever order they were encoded in.
        return Collections.unmodifiableList(cards);
    }

    /**
     * Copies the input into the tail of a new 8-byte array, leaving the first 8 - length bytes
     * zero. With the 7 bytes decode passes, only byte 0 is zero-filled, which restores the byte
     * encode dropped.
     */
    private byte[] padOneByte(byte[] bytes) {

        int paddingBytesLen = Long.BYTES - bytes.length;
        byte[] newBytes = new byte[paddingBytesLen + bytes.length];

        for (int i = paddingBytesLen; i < Long.BYTES; i++) {
            newBytes[i] = bytes[i - paddingBytesLen];
        }

        return newBytes;
    }

    /**
     * Reads two consecutive big-endian ints, so the first is the high 32 bits of the 8-byte value
     * and the second is the low 32 bits. Fewer than 8 bytes would make getInt throw
     * BufferUnderflowException.
     */
    private int[] splitLong2Int(byte[] bytes) {
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        return new int[] {
            wrap.getInt(), wrap.getInt()
        };
    }

    /**
     * position must be 0 to 31 to index bitMask; decode's two loops keep it in that range.
     */
    private boolean isBitSet(int integer, int position) {
        return (integer & bitMask[position]) != 0x0;
    }

}
