/*
 * Server event pairing a user with the table they entered; both are immutable references set in
 * the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class UserEnterEvent extends CommonServerEvent {
    private final UserInf user;
    private final TableRef table;

    public UserEnterEvent(UserInf user, TableRef table) {
        this.user = user;
        this.table = table;
    }

    public UserInf getUser() {
        return this.user;
    }

    public TableRef getTable() {
        return this.table;
    }

    public String toString() {
        // The string is built from the table id and the user name, so both references must be
        // non-null whenever the event is printed or logged.
        return Objects.toStringHelper(this)
                .add("tableId", this.table.getId())
                .add("user", this.user.getName())
                .toString();
    }
}
