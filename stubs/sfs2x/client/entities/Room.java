// Stand-in for the SmartFox 2X client room (sfs2x.client.entities), on no registry.
package sfs2x.client.entities;

import java.util.List;

import sfs2x.client.entities.variables.RoomVariable;

public interface Room {

    int getId();

    boolean containsVariable(String name);

    RoomVariable getVariable(String name);

    int getUserCount();

    int getMaxUsers();

    boolean isGame();

    List getUserList();

    boolean isPasswordProtected();
}
