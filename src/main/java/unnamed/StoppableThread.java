/*
 * A thread carrying two volatile flags that other threads may set or read while it runs; the class
 * itself never reads or sets them, so the loop in a subclass or runnable must check them.
 */
package unnamed;

/** A thread with a stop flag its loop checks, and a running flag others can read. */
public class StoppableThread extends Thread {
    private volatile boolean stopped;
    private volatile boolean running;

    public StoppableThread(String name) {
        super(name);
        // Set before start, as the constructor guarantees; a daemon thread does not keep the
        // process alive once other threads end.
        setDaemon(true);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
