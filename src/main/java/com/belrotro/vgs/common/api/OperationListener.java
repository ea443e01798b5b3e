/*
 * Three-way outcome callback: success, fail without an exception, or error with the thrown cause.
 */
package com.belrotro.vgs.common.api;

public interface OperationListener {
    void success();
    void fail();
    void error(Throwable t);
}
