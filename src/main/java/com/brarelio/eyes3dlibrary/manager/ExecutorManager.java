/*
 * Holds one process-wide disk executor. Its single thread is a daemon, so pending or running tasks
 * do not keep the process from ending.
 */
package com.brarelio.eyes3dlibrary.manager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private final Executor mDiskIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "diskIO");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    // 后台单线程，按提交顺序执行
    public Executor diskIO() {
        return mDiskIO;
    }
}
