/*
 * Callback with two hooks, one for completion and one for a reload request.
 */
package com.belrotro.vgs.client.api.browser;

public interface OnFinished {
    void onFinished();
    void onReload();
}
