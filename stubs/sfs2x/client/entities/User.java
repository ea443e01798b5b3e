// Stand-in for the SmartFox 2X client user (sfs2x.client.entities), on no registry: a name and the
// user variables the server sent with it.
package sfs2x.client.entities;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSDataWrapper;

public class User {

    private final String name;
    private final ISFSObject variables;

    public User(String name, ISFSObject variables) {
        this.name = name;
        this.variables = variables;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the raw value or null, where SmartFox's User gives a UserVariable.
     */
    public Object getVariable(String name) {
        SFSDataWrapper variable = variables == null ? null : variables.get(name);
        return variable == null ? null : variable.getObject();
    }
}
