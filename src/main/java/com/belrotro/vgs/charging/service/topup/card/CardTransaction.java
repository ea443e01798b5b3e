/*
 * Immutable record of a card top-up: a random token, user, card, date and numeric id. The
 * four-argument constructor sets the id to -1; the others demand a positive id, and the copy
 * constructor rebuilds an existing transaction under a new id with its other fields unchanged.
 */
package com.belrotro.vgs.charging.service.topup.card;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.api.topup.CardInfo;

import java.util.Date;

public class CardTransaction {

    /**
     * -1 from the four-argument constructor, otherwise strictly positive; 0 never occurs.
     */
    private final int transactionId;
    private final String transactionRandom;

    private final UserRef userRef;
    private final CardInfo cardInfo;

    private final Date transactionDate;

    public CardTransaction(String transactionRandom, UserRef userRef, CardInfo cardInfo, Date transactionDate) {
        // Only the token is checked: null or empty throws IllegalArgumentException, while userRef,
        // cardInfo and date may be null.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");
        this.transactionId = -1;
        this.transactionRandom = transactionRandom;

        this.userRef = userRef;
        this.cardInfo = cardInfo;

        this.transactionDate = transactionDate;
    }

    public CardTransaction(int transactionId, String transactionRandom, UserRef userRef, CardInfo cardInfo, Date transactionDate) {
        Preconditions.checkArgument(transactionId > 0, "transactionId <= 0?");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(transactionRandom), "transactionRandom isNullOrEmpty");
        this.transactionId = transactionId;
        this.transactionRandom = transactionRandom;

        this.userRef = userRef;
        this.cardInfo = cardInfo;

        this.transactionDate = transactionDate;
    }

    public CardTransaction(int id, CardTransaction cardTransaction) {
        // For example, new CardTransaction(42, t) gives id 42 with t's token, user, card and date;
        // an id of 0 or less throws IllegalArgumentException.
        this(id, cardTransaction.transactionRandom, cardTransaction.userRef, cardTransaction.cardInfo, cardTransaction.transactionDate);
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getTransactionRandom() {
        return transactionRandom;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public int getUserId() {
        // Throws NullPointerException if userRef was null.
        return userRef.getUserId();
    }

    public UserRef getUserRef() {
        return userRef;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("transId", transactionId)
                .add("transRandom", transactionRandom)
                .add("userRef", userRef)
                .add("cardInfo", cardInfo)
                .add("date", transactionDate).toString();
    }
}
