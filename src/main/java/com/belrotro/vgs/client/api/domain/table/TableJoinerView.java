/*
 * Join screen for a table: initialised with an owner, then entered, shown and hidden.
 */
package com.belrotro.vgs.client.api.domain.table;

public interface TableJoinerView {
    void init(Object owner);
    void onEnter();
    void show(TableRef roomRef);
    void hide();
}
