/*
 * Listener that a table calls after its bet, user count, owner or lock changes; it also holds a
 * reference back to its table.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.List;

public interface TableRefView {
    void betChanged();
    void userCountChanged();
    void ownerChanged();
    void lockChanged();
    void onVariablesChanges(List variables);
    TableRef getTableRef();
    void setTableRef(TableRef roomRef);
}
