/*
 * Adapts a yes action to Runnable, so each call of run calls doAction once.
 */
package com.belrotro.vgs.client.api.common;

/**
 * The yes or OK action of a {@link WarningActor} dialog.
 */
public abstract class WarningYesAction implements Runnable {

    public abstract void doAction();

    @Override
    public void run() {
        doAction();
    }
}
