/*
 * Server event naming one table and a list of variable names for it, both fixed at construction
 * and kept as the references passed in.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.List;

public class TableVarsUpdateEvent extends CommonServerEvent {
    private final TableRef tableRef;
    private final List vars;

    public TableVarsUpdateEvent(TableRef tableRef, List vars) {
        this.tableRef = tableRef;
        this.vars = vars;
    }

    public TableRef getTableRef() {
        return this.tableRef;
    }

    public List getVariableNames() {
        return this.vars;
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("table", this.tableRef.getId())
                .add("vars", this.vars)
                .toString();
    }
}
