/*
 * Leaves a table by sending a SmartFox extension request with command "2" and an empty parameter
 * object, using the client that the injected query returns.
 */
package com.belrotro.vgs.sfs2x.table;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xTableExiter implements TableExiter {
    private static final b_2 logger = c_2.a("SFS2xTableExiter");

    private final ObjectQuery smartfoxQuery;

    public SFS2xTableExiter(ObjectQuery smartfoxQuery) {
        this.smartfoxQuery = smartfoxQuery;
    }

    @Override
    public void leaveTable(TableRef tableRef) {
        // The query result is cast to SmartFox, so the query must return a SmartFox client; the
        // table reference is used only in the log line.
        SmartFox sfs = (SmartFox) smartfoxQuery.get();
        sfs.send(new ExtensionRequest("2", SFS2xUtil.emptyParams));
        logger.c("Send LeaveTable: {}", tableRef.getId());

    }
}
