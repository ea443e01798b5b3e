/*
 * Leaves a given table; the nested null object does nothing when called.
 */
package com.belrotro.vgs.client.api.domain.table;

public interface TableExiter {
    void leaveTable(TableRef room);

    public static class NullTableExiter implements TableExiter {
        @Override
        public void leaveTable(TableRef room) {
        }
    }
}
