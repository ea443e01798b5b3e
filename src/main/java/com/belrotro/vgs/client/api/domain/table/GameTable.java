/*
 * Mutable table model keyed by a fixed id. Each setter stores the new bet amount, user count or
 * lock flag and then notifies the attached TableRefView, if one has been set.
 */
package com.belrotro.vgs.client.api.domain.table;

public class GameTable {
    private final int tableId;
    private int betAmount;
    private int numUser;
    private boolean lock;
    private TableRefView gameTableView;

    public GameTable(int tableId) {
        this.tableId = tableId;
    }


    /**
     * The view may be attached at any time; setters called before it is set change the value
     * silently, with no notification.
     */
    public void setGameTableView(TableRefView gameTableView) {
        this.gameTableView = gameTableView;
    }

    public int getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
        // The field is assigned before the callback, so a view reading this table during the
        // callback sees the new value; the other two setters follow the same order.
        if (gameTableView != null) {
            gameTableView.betChanged();
        }
    }

    public int getNumUser() {
        return numUser;
    }

    public void setNumUser(int numUser) {
        this.numUser = numUser;
        if (gameTableView != null) {
            gameTableView.userCountChanged();
        }
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        if (gameTableView != null) {
            gameTableView.lockChanged();
        }
    }

    public int getTableId() {
        return tableId;
    }
}
