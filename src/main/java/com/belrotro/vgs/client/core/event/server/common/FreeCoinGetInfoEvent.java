/*
 * A CommonServerEvent holding a FreeCoinUserDetails. There is no constructor taking it, so it
 * arrives only through setFreeCoinUserDetails and is null before that call.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;

public class FreeCoinGetInfoEvent  extends CommonServerEvent{
    private FreeCoinUserDetails freeCoinUserDetails;

    public void setFreeCoinUserDetails(FreeCoinUserDetails freeCoinUserDetails) {
        this.freeCoinUserDetails = freeCoinUserDetails;
    }

    public FreeCoinUserDetails getFreeCoinUserDetails() {
        return freeCoinUserDetails;
    }

    @Override
    public String toString() {
        // Returns null rather than a string while no details are set. Otherwise it prints three of
        // the details' fields: likedFb, sharedFb and fbInvitedIds.
        return freeCoinUserDetails!=null? Objects.toStringHelper(this)
                .add("likedFb", freeCoinUserDetails.getLikedFb())
                .add("sharedFb", freeCoinUserDetails.getSharedFb())
                .add("fbInvitedIds", freeCoinUserDetails.getFbInvitedIds())
                .toString():null;
    }
}
