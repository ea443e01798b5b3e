/*
 * Resolves client and server metadata, delivering each result to the given TypedOperationListener.
 */
package com.belrotro.vgs.client.api.meta;

import com.belrotro.vgs.common.api.TypedOperationListener;

public interface ClientMetaDataResolver {
	void resolveClientMetaData(TypedOperationListener listener);
	void resolveServerMetaData(TypedOperationListener listener);
}
