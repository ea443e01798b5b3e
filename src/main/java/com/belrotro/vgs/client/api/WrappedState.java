/*
 * A State that also gives access to an inner State through getUnWrappedState.
 */
package com.belrotro.vgs.client.api;

public interface WrappedState extends State {
    State getUnWrappedState();
}
