/*
 * Concrete TableRef holding a table's id, capacity, counts, bet, lock, owner, play flag, inviter
 * and game details, plus a map of named variables. The setters for user count, lock, bet and owner
 * store the value and then notify the attached TableRefView when one is set. The play, inviter,
 * game name and type setters notify nothing. Variables live in an untyped HashMap that getVariable
 * reads and setVariable fills. Game state is fixed at 0 and getUsers gives null.
 */
package com.belrotro.vgs.client.api.domain.table;

import com.google.common.base.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleTableRef implements TableRef {
    private final int id;
    private final int maxUser;
    /**
     * Untyped map from variable name to value; it starts empty, so getVariable returns null for
     * any name not yet set.
     */
    private final Map variables;
    private int userCount;
    private int betAmount;
    /**
     * Optional listener; it stays null until setTableView is called, and every notifying setter
     * checks for null before calling it.
     */
    private TableRefView tableRefView;
    private boolean locked;
    private String ownerName;
    /**
     * Read by TableRefComparator's status sort; changing it sends no view notification.
     */
    private boolean play;
    private String inviterName;
    private String inviterAvatar;
    /**
     * Boxed Long that stays null until setInviterGold is called, so callers unboxing it must check
     * for null.
     */
    private Long inviterGold;
    private String gameName;
    private String type;
    private int roomId;

    public SimpleTableRef(int id, int maxUser) {
        this.id = id;
        this.maxUser = maxUser;
        this.variables = new HashMap();
    }

    @Override
    public String toString() {
        // Builds a compact debug string with Guava's helper. For id 7, bet 100, 3 of 4 users, not
        // playing and unlocked, it gives SimpleTableRef{id=7, $=100, u=3/4, play=false,
        // lock=false}. omitNullValues drops nothing here because every added value is non-null.
        return Objects.toStringHelper(this).
                add("id", id).
                add("$", betAmount).
                add("u", String.format("%d/%d", userCount, maxUser)).
                add("play", play).
                add("lock", locked).
                omitNullValues().toString();
    }

    @Override
    public int getUserCount() {
        return userCount;
    }

    @Override
    public void setUserCount(int userCount) {
        // The count is stored before the callback, so a view reading this object during the
        // callback sees the new count.
        this.userCount = userCount;
        if (tableRefView != null) {
            tableRefView.userCountChanged();
        }
    }

    @Override
    public int getMaxUsers() {
        return maxUser;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isGame() {
        // Every instance reports itself as a game table.
        return true;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
        if (tableRefView != null) {
            tableRefView.lockChanged();
        }
    }

    @Override
    public Object getVariable(String varName) {
        // Returns null both for a missing name and for a name stored with a null value, since
        // HashMap allows null values.
        return variables.get(varName);
    }

    public void setVariable(String name, Object value) {
        // A later put with the same name replaces the earlier value, and no onVariablesChanges
        // callback is sent.
        variables.put(name, value);
    }

    @Override
    public List getUsers() {
        // Users are not tracked here, so callers receive null rather than an empty list.
        return null;
    }

    @Override
    public void setTableView(TableRefView tableRefView) {
        // Replaces any previous view; passing null turns notifications off.
        this.tableRefView = tableRefView;
    }

    @Override
    public TableRefView getTableView() {
        return tableRefView;
    }

    @Override
    public int getBetAmount() {
        return betAmount;
    }

    @Override
    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
        if (tableRefView != null) {
            tableRefView.betChanged();
        }
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        // Unlike the count, lock, bet and owner setters, this one sends no view callback.
        this.play = play;
    }

    @Override
    public String getOwnerName() {
        return this.ownerName;
    }

    @Override
    public void setOwnerName(String name) {
        this.ownerName = name;
        // The name is stored first, then ownerChanged fires, if a view is attached.
        if (tableRefView != null) {
            tableRefView.ownerChanged();
        }

    }

    @Override
    public int getGameState() {
        // Always the default 0 noted on TableRef, since setGameState discards its argument.
        return 0;
    }

    @Override
    public void setGameState(int state) {

    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setInviterAvatar(String inviterAvatar) {
        this.inviterAvatar = inviterAvatar;
    }

    public void setInviterGold(Long inviterGold) {
        this.inviterGold = inviterGold;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    public Long getInviterGold() {
        return inviterGold;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getRoomId(){
        return roomId;
    }
}
