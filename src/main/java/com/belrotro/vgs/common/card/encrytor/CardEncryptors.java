/*
 * Holds one shared instance of each CardEncryptor implementation and maps both ways between those
 * classes and EncryptorType. cardEncryptor turns a type into its shared instance, and
 * getEncryptorType turns any of those instances back into the same type.
 */
package com.belrotro.vgs.common.card.encrytor;

public class CardEncryptors {

    /**
     * These are created once at class initialization. Every getter returns the same object, so all
     * callers share them.
     */
    private static final CardEncryptor UTF8_STRING_CARD_ENCRYPTOR = new UTF8StringCardEncryptor();
    private static final CardEncryptor SEVEN_BYTES_CARD_ENCRYTOR = new SevenBytesCardEncrytor();
    private static final CardEncryptor ONE_BYTE_CARD_ENCRYTOR = new OneByteCardEncrytor();
    private static final CardEncryptor SIX_BITS_CARD_ENCRYTOR = new SixBitsCardEncrytor();
    private static final CardEncryptor CHAR_CARD_ENCRYTOR = new CharCardEncryptor();

    /**
     * The instanceof checks run in order, so a subclass of one implementation maps to its parent's
     * type. A null argument fails every check and then throws NullPointerException from getClass.
     */
    public static EncryptorType getEncryptorType(CardEncryptor encrytor) {
        if (encrytor instanceof UTF8StringCardEncryptor) {
            return EncryptorType.Utf8StringPerCard;
        } else if (encrytor instanceof SevenBytesCardEncrytor) {
            return EncryptorType.SevenBytesAllCards;
        } else if (encrytor instanceof OneByteCardEncrytor) {
            return EncryptorType.OneBytePerCard;
        } else if (encrytor instanceof SixBitsCardEncrytor) {
            return EncryptorType.SixBitsPerCard;
        } else if (encrytor instanceof CharCardEncryptor) {
            return EncryptorType.CharPerCard;
        } else {
            throw new IllegalArgumentException("Unknown CardEncryptor: " + encrytor.getClass().getName());
        }
    }

    /**
     * A null type throws NullPointerException at the switch. The default branch is reached only by
     * a constant that has no case here.
     */
    public static CardEncryptor cardEncryptor(EncryptorType type) {
        CardEncryptor cardEncryptor;
        switch (type) {
            case SevenBytesAllCards:
                cardEncryptor = getSevenBytesCardEncryptor();
                break;
            case SixBitsPerCard:
                cardEncryptor = getSixBitsCardEncryptor();
                break;
            case OneBytePerCard:
                cardEncryptor = getOneByteCardEncryptor();
                break;
            case Utf8StringPerCard:
                cardEncryptor = getUtf8StringCardEncryptor();
                break;
            case CharPerCard:
                cardEncryptor = getCharCardEncryptor();
                break;
            default:
                throw new IllegalArgumentException("Unknown EncryptorType: " + type);
        }
        return cardEncryptor;
    }

    public static CardEncryptor getUtf8StringCardEncryptor() {
        return UTF8_STRING_CARD_ENCRYPTOR;
    }

    public static CardEncryptor getCharCardEncryptor() {
        return CHAR_CARD_ENCRYTOR;
    }

    public static CardEncryptor getSevenBytesCardEncryptor() {
        return SEVEN_BYTES_CARD_ENCRYTOR;
    }

    public static CardEncryptor getOneByteCardEncryptor() {
        return ONE_BYTE_CARD_ENCRYTOR;
    }

    public static CardEncryptor getSixBitsCardEncryptor() {
        return SIX_BITS_CARD_ENCRYTOR;
    }

    /**
     * A new constant needs a case in cardEncryptor, and its implementation a branch in
     * getEncryptorType; otherwise they throw IllegalArgumentException.
     */
    public static enum EncryptorType {
        SevenBytesAllCards, SixBitsPerCard, OneBytePerCard, Utf8StringPerCard, CharPerCard
    }

}
