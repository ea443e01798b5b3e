/*
 * Server event reporting the user count for one table; the table and the count are both fixed in
 * the constructor.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class UserCountChangeEvent extends CommonServerEvent {
    private final TableRef tableRef;
    private final int userCount;

    public UserCountChangeEvent(TableRef tableRef, int userCount) {
        this.tableRef = tableRef;
        // Stored exactly as given; the constructor does no range check, so zero or negative counts
        // pass through unchanged.
        this.userCount = userCount;
    }

    public TableRef getTableRef() {
        return this.tableRef;
    }

    public int getUserCount() {
        return this.userCount;
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("tableId", this.tableRef.getId())
                .add("userCount", this.userCount)
                .toString();
    }
}
