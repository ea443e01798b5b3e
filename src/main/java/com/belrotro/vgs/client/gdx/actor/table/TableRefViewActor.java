/*
 * Joins a scene2d Table with the TableRefView callbacks, so one object is both laid out on stage
 * and notified by the model.
 */
package com.belrotro.vgs.client.gdx.actor.table;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.domain.table.TableRefView;

public abstract class TableRefViewActor extends Table implements TableRefView {

    public TableRefViewActor() {

    }
}
