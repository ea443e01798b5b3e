/*
 * Marker subtype of Initable that adds no methods of its own.
 */
package com.belrotro.vgs.client.api.lifecycle;

public interface AsyncInitable extends Initable {
}
