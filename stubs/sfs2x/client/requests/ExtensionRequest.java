// Stand-in for the SmartFox 2X extension request (sfs2x.client.requests), on no registry: a
// command and its parameters, for the zone or, with a room, for the room of that id.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

public class ExtensionRequest extends BaseRequest {

    public ExtensionRequest(String cmd, ISFSObject params) {
        this(cmd, params, null);
    }

    public ExtensionRequest(String cmd, ISFSObject params, Room room) {
        super("extension");
        getMessage().putUtfString("c", cmd);
        getMessage().putSFSObject("p", params);
        if (room != null) {
            getMessage().putInt("i", room.getId());
        }
    }
}
