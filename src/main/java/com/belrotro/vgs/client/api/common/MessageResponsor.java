/*
 * Pairs a yes and a no answer, but as a Runnable its run only calls doYes, so doNo is never
 * reached through run and must be called directly.
 */
package com.belrotro.vgs.client.api.common;

/**
 * Both answers of a {@link WarningActor} yes/no dialog; given as its yes action, it runs doYes.
 */
public abstract class MessageResponsor implements Runnable {

    public abstract void doYes();

    public abstract void doNo();

    @Override
    public void run() {
        doYes();
    }
}
