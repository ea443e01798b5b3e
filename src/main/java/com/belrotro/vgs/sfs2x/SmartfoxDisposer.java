/*
 * A Disposable that disconnects the SmartFox client the query returns, if there is one. An
 * exception thrown by disconnect is logged here rather than propagated out of dispose.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.lifecycle.Disposable;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;

public class SmartfoxDisposer implements Disposable {

	private static final b_2 logger = c_2.a(SmartfoxDisposer.class);
	private final ObjectQuery<SmartFox> smartfoxQuery;

	public SmartfoxDisposer(ObjectQuery smartfoxQuery) {
		this.smartfoxQuery = smartfoxQuery;
	}

	@Override
	public void dispose() {
		SmartFox smartFox = smartfoxQuery.get();
		if (smartFox != null) {
			try {
				smartFox.disconnect();
			} catch (Exception error) {
				logger.e("Dispose SFS2x FAIL", error);
			}
		}
	}
}
