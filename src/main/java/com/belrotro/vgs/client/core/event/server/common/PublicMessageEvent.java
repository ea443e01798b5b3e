/*
 * An immutable CommonServerEvent carrying a table reference, a sender and message text, all final
 * and set once in the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class PublicMessageEvent extends  CommonServerEvent{
    private final TableRef table;
    private final UserInf sender;
    private final String message;

    public PublicMessageEvent(TableRef table, UserInf sender, String message) {
        this.table = table;
        this.sender = sender;
        this.message = message;
    }

    public TableRef getTable() {
        return table;
    }

    public UserInf getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Prints only the table's ID, which means table must be non-null for toString to succeed.
     * Sender prints whole, and the message appears under the shorter label msg.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("table", table.getId())
                .add("sender", sender)
                .add("msg", message)
                .toString();
    }
}
