/*
 * Adapts one answer action to Runnable, so that run simply calls doAction.
 */
package com.belrotro.vgs.client.api.common;

/**
 * The no action of a {@link WarningActor} yes/no dialog.
 */
public abstract class WarningNoAction implements Runnable {

    public abstract void doAction();

    @Override
    public void run() {
        doAction();
    }
}
