/*
 * Table contract exposing counts, capacity, id, lock, bet, owner, game state, room id and named
 * variables, plus an attachable TableRefView for change callbacks.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.List;

public interface TableRef {
    int getUserCount();

    void setUserCount(int count);

    int getMaxUsers();

    int getId();

    boolean isGame();

    boolean isLocked();

    void setLocked(boolean lock);

    Object getVariable(String name);

    List getUsers();

    void setTableView(TableRefView ref);

    TableRefView getTableView();

    int getBetAmount();

    void setBetAmount(int betAmount);

    String getOwnerName();

    void setOwnerName(String name);

    /**
     * def = 0;
     */
    int getGameState();

    /**
     * SimpleTableRef discards this value and keeps reporting 0.
     */
    void setGameState(int state);

    public int getRoomId();
}
