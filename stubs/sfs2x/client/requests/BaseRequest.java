// Stand-in for the SmartFox 2X client request supertype (sfs2x.client.requests), on no registry:
// the request as the SFSObject frame that SmartFox sends, its kind under "r".
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

public abstract class BaseRequest {

    private final ISFSObject message = new SFSObject();

    protected BaseRequest(String kind) {
        message.putUtfString("r", kind);
    }

    public ISFSObject getMessage() {
        return message;
    }
}
