/*
 * Owns the current State and its switching, plus a shared attachment and back flag;
 * DefaultStateContext implements it.
 */
package com.belrotro.vgs.client.api;

public interface StateContext {
    void setState(State state);

    State getState();

    void dispose();

    void setAttachment(Object obj);

    Object getAttachment();

    boolean isBack();

    void setBack(boolean back);
}
