/*
 * Hands tasks to one process-wide cached thread pool, which reuses idle threads and starts new
 * ones when all are busy.
 */
package com.galnonix.basecore.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
