/*
 * Polled to learn, as a boolean, whether loading has finished.
 */
package com.belrotro.vgs.client.api.loading;

public interface LoadingListener{
	boolean isLoaded();
}
