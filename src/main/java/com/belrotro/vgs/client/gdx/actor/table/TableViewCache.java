/*
 * Keeps one view per TableRef in a HashMap keyed by TableRef equality, and creates a view through
 * the factory only the first time a table appears.
 */
package com.belrotro.vgs.client.gdx.actor.table;

import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.domain.table.TableRefView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TableViewCache {
	private final TableRefViewFactory tableRefViewFactory;
	private final Map map;

	public TableViewCache(TableRefViewFactory tableRefViewFactory) {
		this.tableRefViewFactory = tableRefViewFactory;
		this.map = new HashMap();
	}

	public void clear() {
		this.map.clear();
	}

	/**
	 * Each element is cast to TableRef. A TableRef already in the map keeps its existing view, so
	 * calling this again with the same tables creates nothing new.
	 */
	public void addAll(Collection collection) {
		Iterator iterator = collection.iterator();

		while (iterator.hasNext()) {
			TableRef tableRef = (TableRef) iterator.next();
			if (!map.containsKey(tableRef)) {
				TableRefViewActor view = this.tableRefViewFactory.create(tableRef);
				map.put(tableRef, view);
			}

		}
	}

	public TableRefView getTableRefView(TableRef tableRef) {
		return (TableRefView) this.map.get(tableRef);
	}

	/**
	 * Returns the HashMap's live values view, so it reflects later addAll and clear calls.
	 */
	public Collection getTableRefViews() {
		return this.map.values();
	}
}
