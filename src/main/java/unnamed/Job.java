/*
 * A Closeable wrapper that runs the given Runnable on every close, so try-with-resources runs it
 * when the block exits.
 */
package unnamed;

import java.io.Closeable;

public final class Job implements Closeable {
    private final Runnable runnable;

    public Job(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void close() {
        runnable.run();
    }
}
