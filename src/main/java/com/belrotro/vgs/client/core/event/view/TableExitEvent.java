/*
 * View event naming the table to leave; unlike the other view events, its table field can be
 * replaced later through setTable.
 */
package com.belrotro.vgs.client.core.event.view;

import com.belrotro.vgs.client.api.domain.table.TableRef;

/**
 * Yêu cầu thoát game.
 */
public class TableExitEvent extends AbstractViewEvent {
    private TableRef table;

    public TableExitEvent(TableRef tableRef) {
        this.table = tableRef;
    }

    public TableRef getTable() {
        return table;
    }

    public void setTable(TableRef table) {
        this.table = table;
    }
}
