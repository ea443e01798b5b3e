package com.belrotro.vgs.client.core.init;

import com.belrotro.vgs.client.api.lifecycle.Disposable;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

/**
 * Runs each disposable's dispose() on the executor, not on the caller's thread.
 */
public class RootDisposer {
    static final b_2 logger = c_2.a(RootDisposer.class);

    private final ExecutorService executorService;

    private final List<Disposable> disposables;

    public RootDisposer(final ExecutorService executorService, final List<Disposable> disposables) {
        this.executorService = executorService;
        this.disposables = disposables;
    }

    /**
     * Dispose all disposables
     */
    public void dispose() {
        // dispose() returns once every task is queued and does not wait for them to finish. A
        // failing disposable is only logged, so the others still run.
        for (final Disposable disposable : disposables) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        disposable.dispose();
                    } catch (Exception e) {
                        logger.d("run Disposable " + disposable.getClass().getName()
                            + " FAILED: ", e);
                    }
                }
            });
        }
    }
}
