/*
 * View event pairing the table to join with an untyped parameter map; both are fixed at
 * construction and kept as passed.
 */
package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

public class TableJoinEvent extends AbstractViewEvent {
    private final TableRef tableRef;
    private final Map params;

    public TableJoinEvent(TableRef tableRef, Map params) {
        this.tableRef = tableRef;
        this.params = params;
    }

    public TableRef getTableRef() {
        return tableRef;
    }

    public Map getParams() {
        return params;
    }
}
