/*
 * Implemented by objects that can hide themselves, reporting the outcome as a boolean.
 */
package com.belrotro.vgs.client.api.graphics;

public interface Hidable {
	boolean doHide();
}
