package com.belrotro.vgs.client.api.meta;

import com.belrotro.vgs.client.api.ClientMetaData;

/**
 * Decides the UpdateAction for the current version, given the client metadata.
 */
public interface VersionUpdateAbitor {
	UpdateAction needUpdate(Version current, ClientMetaData clientMetaData);
}
