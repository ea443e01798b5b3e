/*
 * Sends a table-configuration request to the server through the SmartFox client that the injected
 * query returns. config takes room id "ri" and bet "bt" from the parameter map, adds the password
 * "rp" only when one is given, and sends the object as extension command "3". The table reference
 * is used only in the log line.
 */
package com.belrotro.vgs.client.phom.sfs2x.table;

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

public class PhomTableConfigurator implements TableConfigurator {

	private final static b_2 logger = c_2.a("PhomTableConfigurator");

	private final ObjectQuery smartfoxQuery;

	/**
	 * Instantiates a new phom table configurator.
	 * 
	 * @param smartfoxQuery
	 *            the smartfox query
	 */
	public PhomTableConfigurator(final ObjectQuery smartfoxQuery) {
		this.smartfoxQuery = smartfoxQuery;
	}

	@Override
	public void config(final TableRef tableRef, final Map param) {
		final SmartFox smartFox = (SmartFox) this.smartfoxQuery.get();
		if (smartFox == null) {
			// With no client there is nothing to send through, so the call fails before any
			// parameter is read.
			throw new IllegalStateException();
		}

		// Both values must be Integers: a missing key fails when null is unboxed, and any other
		// type fails the cast.
		int roomId = ((Integer) param.get("ri")).intValue();
		int bet = ((Integer) param.get("bt")).intValue();
		String roomPassword = (String) param.get("rp");

		final ISFSObject sfsParams = new SFSObject();
		sfsParams.putInt("ri", roomId);
		sfsParams.putInt("bt", bet);

		// Null and empty passwords both leave "rp" out of the request instead of sending an empty
		// string.
		if (!Strings.isNullOrEmpty(roomPassword)) {
			sfsParams.putUtfString("rp", roomPassword);
		}

		final ExtensionRequest request = new ExtensionRequest("3", sfsParams);
		smartFox.send(request);

		logger.b("Send ConfigTable: {}, params: {}", Integer.valueOf(tableRef.getId()), param);
	}
}
