/*
 * Runs each Initable in list order. Plain ones run synchronously on the caller's thread, while
 * AsyncInitable ones are handed to the executor, so init() can return before those finish.
 */
package com.belrotro.vgs.client.core.init;

import com.belrotro.vgs.client.api.lifecycle.AsyncInitable;
import com.belrotro.vgs.client.api.lifecycle.Initable;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

public class RootInitiator {
    private static final b_2 logger = c_2.a(RootInitiator.class);

    private final ExecutorService executorService;

    private final List<Initable> initables;

    public RootInitiator(final ExecutorService executorService, final List<Initable> initables) {
        this.executorService = executorService;
        this.initables = initables;
    }

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    public List<Initable> getInitables() {
        return initables;
    }

    /**
     * @see Initable#init()
     */
    public void init() {
        for (final Initable initable : initables) {
            if (initable instanceof AsyncInitable) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        runInitable(initable);
                    }
                });
            } else {
                runInitable(initable);
            }
        }
    }

    /**
     * Catches and logs any Exception so one failing initable does not stop the ones after it in
     * init().
     */
    final void runInitable(final Initable initable) {
        try {
            initable.init();
        } catch (Exception e) {
            logger.d("run Initable " + initable.getClass().getName() + " FAILED: ",
                e);
        }
    }
}
