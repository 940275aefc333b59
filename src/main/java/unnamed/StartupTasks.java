/*
 * Each run() call queues one task on the shared pool that calls FunctionManager.getInstance(), so
 * that work happens off the calling thread.
 */
package unnamed;

/**
 * The main activity's start-up jobs that may run off the main thread: the function switches are
 * read before the first page asks for them.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FunctionManager.getInstance();
            }
        });
    }
}
