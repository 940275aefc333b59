/*
 * One single-thread executor, created with the class and shared by all callers, so submitted tasks
 * run in submission order on one background thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's background executors: diskIO runs database writes one after another. */
public final class AppExecutors2 {
    private static final Executor DISK_IO = Executors.newSingleThreadExecutor();

    private AppExecutors2() {
    }

    public static Executor diskIO() {
        return DISK_IO;
    }
}
