package com.belrotro.vgs.client.api.meta;

/**
 * Carries out a version update using the server's metadata.
 */
public interface VersionUpdater {
	void updateVersion(ServerMetaData metaData);
}
