/*
 * Tears down a list of Disposable components in parallel. dispose() submits one task per component
 * to the executor and records the futures, and awaitDisposed() blocks on them. Calling
 * awaitDisposed() before any dispose() returns at once, since pending starts empty.
 */
package com.belrotro.vgs.client.core.init;

import com.belrotro.vgs.client.api.lifecycle.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.c.b_2;
import org.c.c_2;

public class RootDisposer {
    static final b_2 logger = c_2.a(RootDisposer.class);

    private final ExecutorService executorService;

    private final List<Disposable> disposables;

    /**
     * Holds the futures of the most recent dispose() only; volatile so a thread calling
     * awaitDisposed() sees the list another thread published.
     */
    private volatile List<Future<?>> pending = new ArrayList<Future<?>>();

    public RootDisposer(final ExecutorService executorService, final List<Disposable> disposables) {
        this.executorService = executorService;
        this.disposables = disposables;
    }

    /**
     * Dispose all disposables
     */
    public void dispose() {
        final List<Future<?>> queued = new ArrayList<Future<?>>();
        for (final Disposable disposable : disposables) {
            queued.add(executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        disposable.dispose();
                    } catch (Exception e) {
                        // A failure is logged and swallowed inside the task, so its future
                        // completes normally and the other tasks are unaffected.
                        logger.d("run Disposable " + disposable.getClass().getName()
                            + " FAILED: ", e);
                    }
                }
            }));
        }
        // Published only after every task is submitted, so a concurrent awaitDisposed() sees
        // either the old list or the complete new one, never a partial one.
        pending = queued;
    }

    /**
     * Waits until the tasks of the last dispose() have run.
     */
    public void awaitDisposed() {
        for (final Future<?> task : pending) {
            try {
                task.get();
            } catch (Exception e) {
                logger.d("await Disposable FAILED: ", e);
            }
        }
    }
}
