/*
 * Sends a join-table request through the SmartFox client that the injected query returns, as
 * extension command "1". Unlike the configurator, the room id "ri" comes from the table reference,
 * and the parameter map supplies only the optional password "rp".
 */
package com.belrotro.vgs.client.phom.sfs2x.table;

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

public class PhomTableJoiner implements TableJoiner {
	private final static b_2 logger = c_2.a("PhomTableJoiner");
	private final ObjectQuery smartfoxQuery;

	public PhomTableJoiner(final ObjectQuery smartfoxQuery) {
		this.smartfoxQuery = smartfoxQuery;
	}

	@Override
	public void join(final TableRef tableRef, final Map param) {
		final SmartFox smartFox = (SmartFox) this.smartfoxQuery.get();
		if (smartFox == null) {
			// Fails before building the request when the query yields no client.
			throw new IllegalStateException("get smartfox is null");
		}

		final int roomId = tableRef.getId();
		final String roomPassword = (String) param.get("rp");

		final ISFSObject sfsParams = new SFSObject();
		sfsParams.putInt("ri", roomId);
		// A null or empty password leaves "rp" out of the request entirely.
		if (!Strings.isNullOrEmpty(roomPassword)) {
			sfsParams.putUtfString("rp", roomPassword);
		}

		final ExtensionRequest request = new ExtensionRequest("1", sfsParams);
		smartFox.send(request);

		logger.b("Send JoinTable: {}, params: {}", Integer.valueOf(tableRef.getId()), param);
	}

}
