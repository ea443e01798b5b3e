/*
 * Joins a table with a config map; the nested null object accepts any arguments and does nothing.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.Map;

public interface TableJoiner {
    public void join(TableRef room, Map config);

    public static class NullTableJoiner implements TableJoiner {
        public void join(TableRef room, Map config) {
        }
    }
}
