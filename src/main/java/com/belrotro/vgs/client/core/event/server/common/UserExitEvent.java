/*
 * Server event pairing a user with the table they left; its fields and getters mirror those of the
 * enter event.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class UserExitEvent extends CommonServerEvent {
    private final UserInf user;
    private final TableRef table;

    public UserExitEvent(UserInf user, TableRef table) {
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
        return Objects.toStringHelper(this)
                .add("name", this.user.getName())
                .toString();
    }
}
