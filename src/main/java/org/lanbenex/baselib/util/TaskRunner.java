/*
 * Runs background work on one shared pool of 15 threads and forwards main-thread posts to
 * ThreadHelper. The pool object is built during class initialization through getPool. Its
 * ThreadPoolExecutor is created lazily on the first execute.
 */
package org.lanbenex.baselib.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    private TaskRunner(){}
    private static WorkerPool pool = getPool();
    public static void execute(Runnable r) {
        pool.execute(r);
    }

    public static void postToMainThread(Runnable r) {
        ThreadHelper.post(r);
    }
    /**
     * delayMS is in milliseconds, and the runnable goes to ThreadHelper's handler.
     */
    public static void postDelayed(Runnable r,long delayMS) {
        ThreadHelper.getHandler().postDelayed(r, delayMS);
    }

    public static WorkerPool getPool() {
        if (pool == null) {
            synchronized (TaskRunner.class) {
                if (pool == null) {
                    // The processor count is only printed; the pool size stays 15 whatever it is.
                    int ci = Runtime.getRuntime().availableProcessors();
                    System.out.println("cpu个数:" + ci);
                    // Core and max are both 15 with a keep-alive of 0 seconds. Because the queue
                    // is unbounded, the pool never grows past its 15 core threads, and idle core
                    // threads are not timed out.
                    pool = new WorkerPool(15, 15, 0);
                }
            }
        }
        return pool;
    }

    public static class WorkerPool {
        private int coreSize;
        private int maxSize;
        private long keepAlive;

        private ThreadPoolExecutor executor;

        private WorkerPool(int coreSize, int maxSize, long keepAlive) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            this.keepAlive = keepAlive;
        }

        public synchronized void execute(Runnable run) {
            if (executor == null) {
                // Created on first execute while holding the pool's lock. The unbounded deque queues extra tasks
                // instead of rejecting them, so AbortPolicy only applies after shutdown.
                executor = new ThreadPoolExecutor(coreSize, maxSize, keepAlive,
                        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(run);
        }
    }
}
