/*
 * Hands out one single-thread scheduler per name, made on the first request for it. Tasks under
 * the same name run one at a time in order, while different names run side by side. The
 * synchronized method guards the plain HashMap.
 */
package com.dalvebex.game.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One background scheduler a name.
 */
public class TaskScheduler {
    private static final Map<String, ScheduledExecutorService> schedulers = new HashMap<String, ScheduledExecutorService>();

    public static synchronized ScheduledExecutorService getScheduler(String name) {
        ScheduledExecutorService scheduler = schedulers.get(name);
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            schedulers.put(name, scheduler);
        }
        return scheduler;
    }
}
