/*
 * Loading indicator contract: initialised, shown for an owner with text, then hidden.
 */
package com.belrotro.vgs.client.api.common;

public interface LoadingActor {
    void init();
    void showLoading(Object owner, String s);
    void showLoading(Object owner, String s, int i);
    void hide();
}
