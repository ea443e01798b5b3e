/*
 * Declares an init hook and a matching dispose hook for implementers.
 */
package com.belrotro.vgs.common.util;

public interface LifeCycle {

	public void init();

	public void dispose();
}
