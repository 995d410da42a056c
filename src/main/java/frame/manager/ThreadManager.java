/*
 * Lazily builds one fixed pool of five daemon threads, all named "long-pool". Because the method
 * is synchronized, concurrent first calls share one pool. Tasks beyond five wait in the pool's
 * queue.
 */
package frame.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Pool for long-running background work (loading pages and data).
 */
public class ThreadManager {
    private static ExecutorService mLongPool;

    public static synchronized ExecutorService getLongPool() {
        if (mLongPool == null) {
            mLongPool = Executors.newFixedThreadPool(5, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "long-pool");
                    // Daemon threads do not keep the process's JVM alive on their own.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return mLongPool;
    }
}
