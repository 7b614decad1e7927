/*
 * Holds a single, lazily created ExecutorManager whose networkIO executor is shared by all its
 * callers.
 */
package com.synolor.global.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background threads of the app. networkIO runs blocking network work off the main thread.
 */
public class ExecutorManager {
    /**
     * Three daemon threads, each named networkIO; further tasks wait in the queue, and the threads
     * do not keep the process alive.
     */
    private final Executor networkIO = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "networkIO");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return ExecutorManagerHolder.INSTANCE;
    }

    public Executor networkIO() {
        return networkIO;
    }

    private static class ExecutorManagerHolder {
        private static final ExecutorManager INSTANCE = new ExecutorManager();
    }
}
