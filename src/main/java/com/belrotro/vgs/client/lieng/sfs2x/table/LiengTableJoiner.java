/*
 * Sends a join request for a table. join gets the SmartFox client through the injected ObjectQuery
 * and fails with IllegalStateException when it is null. It then puts the table id under "ri" and
 * any non-empty "rp" string into an SFSObject, and sends it as extension command "1".
 */
package com.belrotro.vgs.client.lieng.sfs2x.table;

import com.google.common.base.Strings;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableJoiner;
import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;

public class LiengTableJoiner implements TableJoiner {
    private static final b_2 logger = c_2.a("BacayTableJoiner");
    private final ObjectQuery smartfoxQuery;

    public LiengTableJoiner(ObjectQuery smartfoxQuery){
        this.smartfoxQuery = smartfoxQuery;
    }

    @Override
    public void join(TableRef tableRef, Map params){
        SmartFox smartFox = (SmartFox) smartfoxQuery.get();
        if (smartFox == null){
            throw new IllegalStateException("get smartfox is null");
        }

        int tableID = tableRef.getId();
        String password = (String) params.get("rp");//password

        ISFSObject data = new SFSObject();
        data.putInt("ri", tableID);
        if (!Strings.isNullOrEmpty(password)){
            data.putUtfString("rp", password);
        }

        // The send comes before the log call, so if send throws, nothing is logged.
        smartFox.send(new ExtensionRequest("1", data));

        logger.b("Send JoinTable: {}, params: {}", tableRef.getId(), params);
    }
}
