/*
 * Applies a config map to a table; the nested null object ignores both arguments.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.Map;

public interface TableConfigurator {
    void config(TableRef room, Map config);
    public static class NullTableConfigurator implements TableConfigurator {
        @Override
        public void config(TableRef room, Map config) { }
    }
}
