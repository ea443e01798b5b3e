/*
 * Serializable per-player hand record. Position and name are fixed at construction, and every
 * other field is set independently.
 */
package com.belrotro.vgs.client.tlmn.hand;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

public class TLMNHandInfo implements Serializable {
    private final int position;
    private final String name;
    private String fullname;
    /**
     * Set separately from onHandCards; nothing keeps this count equal to that collection's size.
     */
    private int onHandCardsNum;
    /**
     * Starts as an empty list, so getOnHandCards returns null only after an explicit
     * setOnHandCards(null).
     */
    private Collection onHandCards = Collections.emptyList();
    /**
     * Boxed like rank, so null means the value was never set, which a primitive could not show.
     */
    private Boolean giveup;
    private Integer rank;
    private byte[] nonce;

    public TLMNHandInfo(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setOnHandCardsNum(int onHandCardsNum) {
        this.onHandCardsNum = onHandCardsNum;
    }

    public Collection getOnHandCards() {
        return onHandCards;
    }

    public void setOnHandCards(Collection onHandCards) {
        this.onHandCards = onHandCards;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public int getOnHandCardsNum() {
        return onHandCardsNum;
    }

    public Boolean getGiveup() {
        return giveup;
    }

    public void setGiveup(Boolean giveup) {
        this.giveup = giveup;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
