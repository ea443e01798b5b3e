/*
 * Same outcome callback as OperationListener, except success receives a result of type T.
 */
package com.belrotro.vgs.common.api;

public interface TypedOperationListener<T> {
    void success(T msg);
    void fail();
    void error(Throwable t);
}
