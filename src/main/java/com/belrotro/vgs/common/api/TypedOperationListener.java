package com.belrotro.vgs.common.api;

/**
 * Like OperationListener, except success delivers a result object.
 */
public interface TypedOperationListener {
    void success(Object msg);
    void fail();
    void error(Throwable t);
}
