// Stand-in for the SmartFox 2X client room (sfs2x.client.entities), on no registry. The client
// builds it only to address room-level extension requests by id, so it holds no variables or users.
package sfs2x.client.entities;

import java.util.Collections;
import java.util.List;

import sfs2x.client.entities.variables.RoomVariable;

public class SFSRoom implements Room {

    private final int id;

    /**
     * The name is dropped here, unlike SmartFox's SFSRoom, which keeps it as the room name.
     */
    public SFSRoom(int id, String name) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean containsVariable(String name) {
        return false;
    }

    @Override
    public RoomVariable getVariable(String name) {
        return null;
    }

    @Override
    public int getUserCount() {
        return 0;
    }

    @Override
    public int getMaxUsers() {
        return 0;
    }

    @Override
    public boolean isGame() {
        return false;
    }

    @Override
    public List getUserList() {
        return Collections.emptyList();
    }

    @Override
    public boolean isPasswordProtected() {
        return false;
    }
}
