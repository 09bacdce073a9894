package org.obvabex.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background executor. It is a cached pool, so a task may loop for as long as it
 * likes without starving the others; cancelling a submitted task interrupts it.
 */
public final class ThreadPool {

    /**
     * The field must be volatile for the double-checked locking in getInstance, so other threads
     * never see a half-built pool.
     */
    private static volatile ThreadPool instance;

    private final ExecutorService executor;

    private ThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        // Cached pool: a new thread starts whenever all threads are busy, and idle threads end
        // after 60 seconds.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadPool-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        // With execute, an exception thrown by the task reaches the thread's uncaught-exception
        // handler.
        executor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        // With submit, an exception thrown by the task is kept in the Future and only surfaces
        // through get().
        return executor.submit(task);
    }
}
