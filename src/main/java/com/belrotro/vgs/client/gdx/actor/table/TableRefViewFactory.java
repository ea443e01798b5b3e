/*
 * Builds the view actor for one TableRef; TableViewCache calls it only for tables it has not yet
 * seen.
 */
package com.belrotro.vgs.client.gdx.actor.table;

import com.belrotro.vgs.client.api.domain.table.TableRef;

public interface TableRefViewFactory {

    TableRefViewActor create(TableRef tableRef);
}
