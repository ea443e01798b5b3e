/*
 * Extends BuddyEvent rather than CommonServerEvent directly, and carries a raw list in a
 * package-private field that the setter can replace.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

public class GameUserStatsEvent extends BuddyEvent{

    List userHistoryRefs;
    public GameUserStatsEvent(List userHistoryRefs) {
        this.userHistoryRefs = userHistoryRefs;
    }

    public List getUserHistoryRefs() {
        return userHistoryRefs;
    }

    public void setUserHistoryRefs(List userHistoryRefs) {
        this.userHistoryRefs = userHistoryRefs;
    }
}
