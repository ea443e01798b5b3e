/*
 * Builds a table configuration request from a parameter map and sends it through the SmartFox
 * client that the injected ObjectQuery supplies. config fails with IllegalStateException when no
 * client is available, copies the "ri" and "bt" integers and any non-empty "rp" and "t" strings
 * into an SFSObject, sends it as extension command "3", and then logs the table id with the raw
 * params.
 */
package com.belrotro.vgs.client.lieng.sfs2x.table;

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

public class LiengTableConfigurator implements TableConfigurator {
    private static final b_2 logger = c_2.a("TLMNTableConfigurator");

    private final ObjectQuery smartfoxQuery;

    public LiengTableConfigurator(ObjectQuery smartfoxQuery){
        this.smartfoxQuery = smartfoxQuery;
    }

    @Override
    public void config(TableRef tableRef, Map params){
        SmartFox smartFox = (SmartFox) smartfoxQuery.get();
        if (smartFox == null){
            throw new IllegalStateException();
        }

        // Both values are unboxed. A missing key throws NullPointerException and a non-Integer
        // value throws ClassCastException, before anything is sent.
        int minGold = (Integer) params.get("ri");
        int maxGold = (Integer) params.get("bt");
        String password = (String) params.get("rp");//password
        String title = (String) params.get("t");//title

        ISFSObject data = new SFSObject();
        data.putInt("ri", minGold);
        data.putInt("bt", maxGold);
        if (!Strings.isNullOrEmpty(password)){
            data.putUtfString("rp", password);
        }
        if (!Strings.isNullOrEmpty(title)){
            data.putUtfString("t", title);
        }

        smartFox.send(new ExtensionRequest("3", data));

        logger.b("Send ConfigTable: {}, params: {}", tableRef.getId(), params);
    }
}
