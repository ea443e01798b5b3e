/*
 * A BuddyEvent carrying one WebBuddy in a package-private field, which setBuddy can replace after
 * construction.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.web.api.WebBuddy;

public class BuddyInvitationEvent extends BuddyEvent{
    WebBuddy buddy;
    public BuddyInvitationEvent(WebBuddy buddy) {
        this.buddy = buddy;
    }

    public WebBuddy getBuddy() {
        return buddy;
    }

    public void setBuddy(WebBuddy buddy) {
        this.buddy = buddy;
    }
}
