/*
 * Holds three lazily created, process-wide executors. The synchronized getters make concurrent
 * first calls create each pool only once, and later calls share it.
 */
package com.priravan.usercenter.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    private static ExecutorService cachedPool;
    private static ExecutorService fixedPool;
    private static ExecutorService singlePool;

    public synchronized static ExecutorService getCachedPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
       
        return cachedPool;
    }

    /**
     * nThreads matters only on the first call: getFixedPool(4) followed by getFixedPool(8) returns
     * the same 4-thread pool both times.
     */
    public synchronized static ExecutorService getFixedPool(
            int nThreads) {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(nThreads);
        }
       
        return fixedPool;
    }

    public synchronized static ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
       
        return singlePool;
    }
}
