/*
 * A mutable bean recording a user's liked and shared flags and the list of fbInvitedIds.
 */
package com.belrotro.vgs.client.core.topup;

import java.util.List;

public class FreeCoinUserDetails {

    /**
     * The flags are boxed Booleans, so they stay null until set, and unboxing an unset one throws
     * NullPointerException.
     */
    private Boolean likedFb;
    private Boolean sharedFb;
    /**
     * A raw list stored by reference.
     */
    private List fbInvitedIds;

    public Boolean getLikedFb() {
        return likedFb;
    }

    public void setLikedFb(Boolean likedFb) {
        this.likedFb = likedFb;
    }

    public Boolean getSharedFb() {
        return sharedFb;
    }

    public void setSharedFb(Boolean sharedFb) {
        this.sharedFb = sharedFb;
    }

    public List getFbInvitedIds() {
        return fbInvitedIds;
    }

    public void setFbInvitedIds(List fbInvitedIds) {
        this.fbInvitedIds = fbInvitedIds;
    }
}
