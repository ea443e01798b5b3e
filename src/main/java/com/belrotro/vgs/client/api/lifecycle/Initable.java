/*
 * Single-method contract for an initialization step that takes no arguments.
 */
package com.belrotro.vgs.client.api.lifecycle;

public interface Initable {
	void init();
}
