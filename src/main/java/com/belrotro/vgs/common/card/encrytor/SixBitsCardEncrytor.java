/*
 * Packs a collection of cards at 6 bits each and unpacks them again. Each card has a code 1 to 52
 * in the encode map, and code c decodes to cardDecodeLookupList[c - 1], so both tables must keep
 * the same order; 0 marks an empty slot. encode writes four cards into three bytes, most
 * significant bit first, and a trailing group of one, two or three cards into as many bytes.
 * decode reads the bytes three at a time, each group giving three or four cards, and a trailing
 * one or two bytes give one or two cards, keeping order and duplicates.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.belrotro.vgs.common.card.core.Card;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Six bits implementation.
 *
 * Max 52 cards, take 6 bits to encode one card.
 * 6 * 52 = 312 bits.
 * 312 / 8 = 39 bytes / 312 % 8 == 0.
 */
class SixBitsCardEncrytor implements CardEncryptor {

    /** cards encode lookup table. */
    private static final Map cardEncodeLookupTable = new HashMap<>();
    static {
        // Codes start at 1 so that 0 can mark an empty slot in decode; the largest, 0x34 for
        // HEARTS_K, is the bound isNotValid checks.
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

    /** {@inheritDoc} */
    @Override
    public List decode(Object input) {
        return decode((byte[]) input);
    }

    /** {@inheritDoc} */
    @Override
    public byte[] encode(Collection cards) {

        if (cards == null || cards.isEmpty()) {
            throw new IllegalArgumentException("cards is null or empty");
        }

        // The size is the bit count rounded up to whole bytes and matches what the loop writes.
        // For example, 5 cards take 3 bytes for the first four and 1 byte for the fifth, and 30
        // bits round up to 4 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(calculateSizeBytes(cards.size()));

        Iterator iterator = cards.iterator();
        // Each pass consumes up to four cards, and only the last pass can take fewer, so short
        // groups appear only at the end of the output. A card missing from the map makes the
        // unboxing cast throw NullPointerException.
        while (iterator.hasNext()) {

            Card card1 = (Card) iterator.next();

            if (iterator.hasNext()) {
                Card card2 = (Card) iterator.next();
                if (iterator.hasNext()) {
                    Card card3 = (Card) iterator.next();
                    if (iterator.hasNext()) {
                        Card card4 = (Card) iterator.next();
                        buffer.put(encodeCard(card1, card2, card3, card4));
                    } else {
                        buffer.put(encodeCard(card1, card2, card3));
                    }
                } else {
                    buffer.put(encodeCard(card1, card2));
                }
            } else {
                buffer.put(encodeCard(card1));
            }
        }

        return buffer.array();
    }

    private byte[] encodeCard(Card card1) {
        byte[] bytes = new byte[1];
        // The code fills the top 6 bits and leaves the low 2 bits zero. HEARTS_K gives 0x34 << 2 =
        // 0xD0, which fits only after the cast back to byte.
        bytes[0] = (byte) (((byte) cardEncodeLookupTable.get(card1)) << 0x2);
        return bytes;
    }

    private byte[] encodeCard(Card card1, Card card2) {
        byte[] bytes = new byte[2];

        byte byte1 = (byte) cardEncodeLookupTable.get(card1);
        byte byte2 = (byte) cardEncodeLookupTable.get(card2);

        // Byte 0 holds card1's 6 bits followed by the top 2 bits of card2, and byte 1 holds
        // card2's low 4 bits in its high nibble. For codes 1 and 2: byte 0 = 0x04 | 0 = 0x04 and
        // byte 1 = 0x20.
        bytes[0] = (byte) (byte1 << 0x2 | (byte2 >> 0x4 & 0xF));
        bytes[1] = (byte) (byte2 << 0x4);
        return bytes;
    }

    private byte[] encodeCard(Card card1, Card card2, Card card3) {

        byte[] byte1And2 = encodeCard(card1, card2);
        byte[] byte1And2And3 = new byte[3];

        byte byte3 = (byte) cardEncodeLookupTable.get(card3);

        byte1And2And3[0] = byte1And2[0];
        // card3's top 4 bits fill the low nibble of byte 1, and its low 2 bits open byte 2. Code 3
        // gives byte 1 = 0x20 | 0 = 0x20 and byte 2 = 0xC0.
        byte1And2And3[1] = (byte) (byte1And2[1] | (byte3 >> 0x2 & 0x3F));
        byte1And2And3[2] = (byte) (byte3 << 0x6);

        return byte1And2And3;
    }

    private byte[] encodeCard(Card card1, Card card2, Card card3, Card card4) {
        byte[] byte1And2And3 = encodeCard(card1, card2, card3);
        // card4's 6 bits fill the low 6 bits of byte 2 that card3 left free; with code 4 the group
        // 1, 2, 3, 4 becomes 0x04 0x20 0xC4.
        byte1And2And3[2] = (byte) (((byte) cardEncodeLookupTable.get(card4)) | byte1And2And3[2]);
        return byte1And2And3;
    }

    private int calculateSizeBytes(int cardsSize) {
        // Computes ceil(cardsSize * 6 / 8): 4 cards need exactly 3 bytes, and 7 cards need 42 bits
        // and so 6 bytes.
        return cardsSize * 6 % 8 == 0 ? cardsSize * 6 / 8 : cardsSize * 6 / 8 + 1;
    }

    public List decode(byte[] bytes) {

        // invalid if empty or longer than the 39 bytes needed for 52 cards
        if (bytes.length <= 0 || bytes.length >= 0x28) {
            throw new IllegalArgumentException("Decode invalid bytes length.");
        }

        // Boxes the bytes so they can be taken one to three at a time, mirroring how encode groups
        // cards. Each full group starts at a multiple of three, matching the 3-byte groups encode
        // writes.
        Iterator iterator = byteArrayIterator(bytes);
        List list = new LinkedList<>();

        while (iterator.hasNext()) {

            byte b1 = (Byte) iterator.next();

            if (iterator.hasNext()) {
                byte b2 = (Byte) iterator.next();
                if (iterator.hasNext()) {
                    byte b3 = (Byte) iterator.next();
                    // A full three-byte group gives three or four cards. A zero in its last 6 bits
                    // means three cards, wherever the group sits in the input.
                    list.addAll(decodeByte(b1, b2, b3));
                } else {
                    // Two trailing bytes give exactly two cards; the low 4 bits of the last byte
                    // are not read.
                    list.addAll(decodeByte(b1, b2));
                }
            } else {
                // One trailing byte gives one card from its top 6 bits; its low 2 bits are not
                // read.
                list.addAll(decodeByte(b1));
            }
        }

        // The returned LinkedList can be modified by the caller and keeps encode order and any
        // duplicates.
        return list;
    }

    private Collection decodeByte(byte value) {

        // first 6 bits define one card
        byte b = (byte) ((value >> 0x2) & 0x3F);
        // The shift sign-extends a negative byte, so the mask keeps only the 6 card bits: 0xD0 >>
        // 2 is 0xF4 as a byte, and & 0x3F gives 0x34, HEARTS_K. Zero is rejected just below, since
        // the first slot of any group must hold a card.
        checkValid(b);

        if (isStopByte(b)) {
            throw new IllegalArgumentException("Decode invalid byte.");
        }

        // Code c maps to index c - 1, so code 1 is SPADES_A at index 0 and 0x34 is HEARTS_K at
        // index 51.
        return Arrays.asList(cardDecodeLookupList[b - 1]);
    }

    private Collection decodeByte(byte value, byte value2) {

        Collection collection = decodeByte(value);

        // next 6 bits define one card
        byte b = (byte) ((value2 >> 0x4 & 0xF) | (value & 0x3) << 0x4);
        // The second card takes the low 2 bits of the first byte as its high bits and the high
        // nibble of the second byte as its low bits. For 0x04 0x20 this is (0x20 >> 4) | (0 << 4)
        // = 2, SPADES_2; a zero code is rejected.
        checkValid(b);

        if (isStopByte(b)) {
            throw new IllegalArgumentException("Decode invalid byte.");
        }

        return Arrays.asList(
            collection.iterator().next(),
            cardDecodeLookupList[b - 1]
        );
    }

    private Collection decodeByte(byte value, byte value2, byte value3) {

        Collection collection = decodeByte(value, value2);

        // next 6 bits define one card
        byte b = (byte) ((value2 & 0xF) << 0x2 | (value3 >> 0x6 & 0x3));
        // The third card joins the low nibble of the second byte with the top 2 bits of the third.
        // For 0x20 0xC4 this is (0 << 2) | 3 = 3, SPADES_3; the & 0x3 drops the sign extension of
        // a negative byte such as 0xC4.
        checkValid(b);

        if (isStopByte(b)) {
            throw new IllegalArgumentException("Decode invalid byte.");
        }

        // last 6 bits define one more card, or none when zero
        byte b2 = (byte) (value3 & 0x3F);
        // 0xC4 & 0x3F is 4, SPADES_4. Only this slot treats zero as empty instead of an error,
        // which is how a trailing group of three cards from encode decodes.
        checkValid(b2);

        if (isStopByte(b2)) {

            // collection holds the two cards already decoded from the first two slots, read back
            // in order.
            Iterator iterator = collection.iterator();

            return Arrays.asList(
                iterator.next(),
                iterator.next(),
                cardDecodeLookupList[b - 1]
            );

        } else {

            Iterator iterator = collection.iterator();

            return Arrays.asList(
                iterator.next(),
                iterator.next(),
                cardDecodeLookupList[b - 1],
                cardDecodeLookupList[b2 - 1]
            );
        }

    }

    /**
     * Codes above 0x34 have no card. After the 6-bit masks in the decodeByte methods the value is
     * 0 to 63, so here only the upper bound can fail.
     */
    private boolean isNotValid(byte value) {
        return value < 0 || value > 0x34;
    }

    /**
     * Zero marks an empty slot; encode never writes it for a card because every code in the map is
     * at least 1.
     */
    private boolean isStopByte(byte value) {
        return value == 0;
    }

    /**
     * Returns an iterator of boxed Byte values; decode unboxes each one with a cast to Byte.
     */
    private Iterator byteArrayIterator(byte[] bytes) {

        List list = new ArrayList(bytes.length);
        for (byte value : bytes) {
            list.add(value);
        }

        return list.iterator();
    }

    /**
     * Codes 0x35 to 0x3F are rejected here with the same exception type and message as a misplaced
     * zero.
     */
    private void checkValid(byte value) {

        if (isNotValid(value)) {
            throw new IllegalArgumentException("Decode invalid byte.");
        }
    }

}
