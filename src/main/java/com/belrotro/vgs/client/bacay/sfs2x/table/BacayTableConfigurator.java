/*
 * Sends a table-configuration request to the game server through the SmartFox client that the
 * injected query supplies. config reads room id "ri", bet "bt", password "rp" and title "t" from
 * the parameter map, copies them into an SFSObject, and sends extension command "3". A SmartFox
 * instance must be available before config is called, otherwise it throws IllegalStateException.
 */
package com.belrotro.vgs.client.bacay.sfs2x.table;

import com.google.common.base.Strings;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableConfigurator;
import com.belrotro.vgs.client.api.domain.table.TableRef;

import java.util.Map;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;

public class BacayTableConfigurator implements TableConfigurator {
    private static final b_2 logger = c_2.a("TLMNTableConfigurator");


    private final ObjectQuery smartfoxQuery;

    public BacayTableConfigurator(ObjectQuery smartfoxQuery) {
        this.smartfoxQuery = smartfoxQuery;
    }

    @Override
    public void config(TableRef tableRef, Map tableParams) {
        SmartFox sfs = (SmartFox) smartfoxQuery.get();

        if (sfs == null) {
            throw new IllegalStateException();
        }
        // The unboxing casts throw NullPointerException if "ri" or "bt" is missing, and
        // ClassCastException if the value is not an Integer.
        int roomId = (int) tableParams.get("ri");
        int bet = (int) tableParams.get("bt");
        String password = (String) tableParams.get("rp");
        String roomName = (String) tableParams.get("t");

        ISFSObject params = new SFSObject();
        params.putInt("ri", roomId);
        params.putInt("bt", bet);

        // Password and title are sent only when non-null and non-empty, so an empty string leaves
        // the key out entirely.
        if (!Strings.isNullOrEmpty(password)) {
            params.putUtfString("rp", password);
        }
        if (!Strings.isNullOrEmpty(roomName)) {
            params.putUtfString("t", roomName);
        }

        ExtensionRequest request = new ExtensionRequest("3", params);
        sfs.send(request);
        // The log shows the TableRef id, but the room id actually sent is the "ri" value from the
        // map, and the two can differ.
        logger.b("Send ConfigTable: {}, params: {}", tableRef.getId(), tableParams);
    }
}
