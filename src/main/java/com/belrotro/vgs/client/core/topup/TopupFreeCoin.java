/*
 * Holds top-up settings tied to fb actions: Integer amounts for a like, a share and each invited
 * friend, a count of invites per round, and caption, description and link strings for a share. It
 * is a plain mutable bean with no checks or defaults.
 */
package com.belrotro.vgs.client.core.topup;

public class TopupFreeCoin {

    /**
     * The amounts are boxed Integers that stay null until set, so arithmetic on an unset one
     * throws NullPointerException on unboxing.
     */
    private Integer fbLikeAmount;
    private Integer fbShareAmount;
    private Integer fbInvitePerFriendAmount;
    private Integer fbInviteCountPerRound;
    private String fbShareCaption;
    /**
     * The field and its accessors are spelled Desciption, so any code that binds by property name
     * must use that exact spelling.
     */
    private String fbShareDesciption;
    private String fbShareLink;

    public Integer getFbLikeAmount() {
        return fbLikeAmount;
    }

    public void setFbLikeAmount(Integer fbLikeAmount) {
        this.fbLikeAmount = fbLikeAmount;
    }

    public Integer getFbShareAmount() {
        return fbShareAmount;
    }

    public void setFbShareAmount(Integer fbShareAmount) {
        this.fbShareAmount = fbShareAmount;
    }

    public Integer getFbInvitePerFriendAmount() {
        return fbInvitePerFriendAmount;
    }

    public void setFbInvitePerFriendAmount(Integer fbInvitePerFriendAmount) {
        this.fbInvitePerFriendAmount = fbInvitePerFriendAmount;
    }

    public String getFbShareCaption() {
        return fbShareCaption;
    }

    public void setFbShareCaption(String fbShareCaption) {
        this.fbShareCaption = fbShareCaption;
    }

    public String getFbShareDesciption() {
        return fbShareDesciption;
    }

    public void setFbShareDesciption(String fbShareDesciption) {
        this.fbShareDesciption = fbShareDesciption;
    }

    public String getFbShareLink() {
        return fbShareLink;
    }

    public void setFbShareLink(String fbShareLink) {
        this.fbShareLink = fbShareLink;
    }

    /**
     * These accessors back the fourth field even though they appear last.
     */
    public Integer getFbInviteCountPerRound() {
        return fbInviteCountPerRound;
    }

    public void setFbInviteCountPerRound(Integer fbInviteCountPerRound) {
        this.fbInviteCountPerRound = fbInviteCountPerRound;
    }
}
