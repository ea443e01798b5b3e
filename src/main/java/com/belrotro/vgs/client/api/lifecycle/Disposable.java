/*
 * Single-method contract for releasing an object's resources.
 */
package com.belrotro.vgs.client.api.lifecycle;

public interface Disposable {
    void dispose();
}
