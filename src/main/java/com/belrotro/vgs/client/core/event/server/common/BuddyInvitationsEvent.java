/*
 * A BuddyEvent carrying two raw lists, one named for received invitations and one for sent ones.
 * Both are stored as given, with no copying or null checks, and each can be replaced through its
 * own setter.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

public class BuddyInvitationsEvent extends BuddyEvent {
    List buddiesReceive;
    List buddiesSent;

    public BuddyInvitationsEvent(List buddiesReceive, List buddiesSent) {
        this.buddiesReceive = buddiesReceive;
        this.buddiesSent = buddiesSent;
    }

    public List getBuddiesReceive() {
        return buddiesReceive;
    }

    public void setBuddiesReceive(List buddiesReceive) {
        this.buddiesReceive = buddiesReceive;
    }

    public List getBuddiesSent() {
        return buddiesSent;
    }

    public void setBuddiesSent(List buddiesSent) {
        this.buddiesSent = buddiesSent;
    }
}
