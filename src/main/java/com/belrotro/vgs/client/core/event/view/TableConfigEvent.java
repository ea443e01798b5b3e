/*
 * View event pairing a table reference with an untyped map of configuration parameters; both are
 * fixed at construction and kept without copying.
 */
package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

public class TableConfigEvent extends AbstractViewEvent {
    private final TableRef tableRef;
    private final Map params;

    public TableConfigEvent(TableRef tableRef, Map params) {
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
