/*
 * Process-wide thread pool singleton built at class load, with core threads that time out and a
 * rejection handler that only logs.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局共享的任务线程池，任务被拒绝时只记录日志
 */
public class TaskThreadPool extends ThreadPoolExecutor {
    private TaskThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                          ThreadFactory threadFactory) {
        // A rejected task is logged and dropped, not run; with the unbounded queue used here,
        // rejection happens only after shutdown.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Logger5.log(TAG, "Task rejected, too many task!");
                    }
                });
    }

    private static final String TAG = TaskThreadPool.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /** 核心线程池大小 */
    private static final int CORE_POOL_SIZE = 2;
    /** 最大线程池大小 */
    private static final int MAX_POOL_SIZE =
            Runtime.getRuntime().availableProcessors() + 1;
    /**
     * 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)
     * 使得核心线程有效时间
     */
    private static final long KEEP_ALIVE_SECONDS = 30;

    /**
     * Built during class initialization, after the constants above, so getInstance normally finds
     * it already set.
     */
    private static TaskThreadPool instance = getInstance();

    public static TaskThreadPool getInstance() {
        if (instance == null) {
            synchronized (TaskThreadPool.class) {
                if (instance == null) {
                    // Because the LinkedBlockingQueue is unbounded, new tasks wait in the queue
                    // once the two core threads exist, and the pool does not grow toward the
                    // processor count plus one.
                    instance = new TaskThreadPool(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE,
                            KEEP_ALIVE_SECONDS,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new PriorityThreadFactory());
                    // Lets even the core threads exit after 30 idle seconds, so an idle pool holds
                    // no threads.
                    instance.allowCoreThreadTimeOut(true);
                }
            }
        }
        return instance;
    }
}
