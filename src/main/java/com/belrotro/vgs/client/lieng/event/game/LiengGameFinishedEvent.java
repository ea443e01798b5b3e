/*
 * Holds the list of card game users reported when a game finishes, set through a setter and null
 * until then; toString prints it under the label users.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.List;

public class LiengGameFinishedEvent extends LiengEvent {

    private List<CardGameUser> gameUsers;

    public List<CardGameUser> getGameUsers() {
        return gameUsers;
    }

    public void setGameUsers(List<CardGameUser> gameUsers) {
        this.gameUsers = gameUsers;
    }
    
    public String toString(){
    	return Objects.toStringHelper(this)
    			.add("users", gameUsers)
    			.toString();
    }
}
