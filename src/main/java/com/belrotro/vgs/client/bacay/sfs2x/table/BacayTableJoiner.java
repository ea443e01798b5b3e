/*
 * Sends a join-table request for the room that a TableRef identifies, adding the password from the
 * parameter map "rp" when one is given, as extension command "1". join throws
 * IllegalStateException when the SmartFox query returns null.
 */
package com.belrotro.vgs.client.bacay.sfs2x.table;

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

public class BacayTableJoiner implements TableJoiner {

    private static final b_2 logger = c_2.a("BacayTableJoiner");

    private final ObjectQuery smartfoxQuery;

    public BacayTableJoiner(ObjectQuery smartfoxQuery) {
        this.smartfoxQuery = smartfoxQuery;
    }

    @Override
    public void join(TableRef tableRef, Map tableParams) {
        SmartFox sfs = (SmartFox) smartfoxQuery.get();
        if (sfs == null) {
            throw new IllegalStateException("get smartfox is null");
        }
        // The room id comes from the TableRef, not from the map, unlike BacayTableConfigurator
        // which reads "ri" from the map.
        int roomId = tableRef.getId();
        String password = (String) tableParams.get("rp");
        ISFSObject params = new SFSObject();
        params.putInt("ri", roomId);
        // A null or empty password is left out of the request.
        if (!Strings.isNullOrEmpty(password)) {
            params.putUtfString("rp", password);
        }
        ExtensionRequest request = new ExtensionRequest("1", params);
        sfs.send(request);
        logger.b("Send JoinTable: {}, params: {}", tableRef.getId(), tableParams);
    }
}
