// Stand-in for the SmartFox 2X login request (sfs2x.client.requests), on no registry.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public class LoginRequest extends BaseRequest {

    public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
        super("login");
        getMessage().putUtfString("u", userName);
        // Sent plain; SmartFox's client sends it hashed with the session token.
        getMessage().putUtfString("w", password);
        getMessage().putUtfString("z", zoneName);
        getMessage().putSFSObject("p", params);
    }
}
