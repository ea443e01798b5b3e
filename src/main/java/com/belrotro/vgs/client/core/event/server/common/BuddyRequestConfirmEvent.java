/*
 * An immutable BuddyEvent holding a status flag, a message and an integer invitation ID, all final
 * and set only in the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

/**
 * <p>
 *     Event được bắn ra để thông báo cho ui nhận lời đồng ý hay không
 * </p>
 *
 */
public class BuddyRequestConfirmEvent extends BuddyEvent {
    private final boolean status;
    private final String message;
    private final int invitationID;

    public BuddyRequestConfirmEvent(boolean status, String message, int invitationID) {
        this.status = status;
        this.message = message;
        this.invitationID = invitationID;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getInvitationID() {
        return invitationID;
    }

    /**
     * Prints all three fields, but labels the invitation ID as "id" rather than by its field name,
     * so output looks like status=true, message=..., id=7.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("status", status)
                .add("message", message)
                .add("id", invitationID)
                .toString();
    }
}
