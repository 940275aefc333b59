/*
 * Builds one instance when the class initializes, holding two executors: a shared executor
 * service, chosen by whether the JVM reports an Android runtime, and a DepthLimitedExecutor that
 * runs tasks inline. The inline executor counts nesting per thread and, past a limit, hands the
 * task to the shared service.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {

    private final ExecutorService executorService;
    private final Executor serialExecutor;

    private AppExecutors() {
        // On Android the pool comes from e2.b(); elsewhere a cached pool creates threads on demand
        // and reuses idle ones.
        this.executorService = isAndroidRuntime() ? e2.b() : Executors.newCachedThreadPool();
        this.serialExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getExecutorService() {
        return instance.executorService;
    }

    public static Executor getSerialExecutor() {
        return instance.serialExecutor;
    }

    private static boolean isAndroidRuntime() {
        String javaRuntimeName = System.getProperty("java.runtime.name");

        if (javaRuntimeName == null) {
            return false;
        }
        return javaRuntimeName.toLowerCase(Locale.US).contains("android");
    }

    private static final AppExecutors instance = new AppExecutors();

    /**
     * Runs tasks on the calling thread while the per-thread nesting depth stays within
     * {@link #MAX_DEPTH}; deeper tasks are handed to the shared executor service.
     */
    public static class DepthLimitedExecutor implements Executor {
        private static final int MAX_DEPTH = 15;

        private ThreadLocal<Integer> depthCounter = new ThreadLocal<>();

        private DepthLimitedExecutor() {}

        @Override
        public void execute(Runnable runnable) {
            // Each nested call raises the count: the outermost call gets 1, and a sixteenth nested
            // call gets 16 > 15, so that task goes to the pool and starts on a fresh stack.
            int depth = incrementDepth();
            try {
                if (depth <= MAX_DEPTH) {
                    runnable.run();
                } else {
                    // Offload the rest of work to another call stack.
                    AppExecutors.getExecutorService().execute(runnable);
                }
            } finally {
                // Runs in finally, so a task that throws still restores the count.
                decrementDepth();
            }
        }

        private int incrementDepth() {
            Integer depth = depthCounter.get();
            if (depth == null) {
                depth = 0;
            }
            depth++;
            depthCounter.set(depth);
            return depth;
        }

        private int decrementDepth() {
            Integer depth = depthCounter.get();
            if (depth == null) {
                depth = 0;
            }
            depth--;
            // Removing the entry at zero leaves no value behind on pooled threads.
            if (depth == 0) {
                depthCounter.remove();
            } else {
                depthCounter.set(depth);
            }
            return depth;
        }
    }

}
