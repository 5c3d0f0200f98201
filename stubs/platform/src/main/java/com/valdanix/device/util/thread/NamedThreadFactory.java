/*
 * Stand-in for the maker's device utilities (com.valdanix.device.util): threads named after their
 * pool.
 */
package com.valdanix.device.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final String poolName;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, poolName + "-" + count.incrementAndGet());
    }
}
