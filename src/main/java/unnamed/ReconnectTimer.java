/*
 * start creates a daemon Timer that wakes every checkInterval and runs the task once dueAt has
 * passed, then moves dueAt on by connectInterval. stop cancels the timer. Times are milliseconds
 * compared against System.currentTimeMillis.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the task (try the next server) when a connection does not turn ready: first after the
 * response timeout, then every connect interval, checking every check interval, until stop().
 */
public class ReconnectTimer {
    private final Runnable task;
    private final long connectInterval;
    private final long responseTimeout;
    private final long checkInterval;
    private Timer timer;
    private long dueAt;

    public ReconnectTimer(Runnable task, int connectInterval, int responseTimeout, int checkInterval) {
        this.task = task;
        this.connectInterval = connectInterval;
        this.responseTimeout = responseTimeout;
        this.checkInterval = checkInterval;
    }

    public synchronized void start() {
        // A second start while running does nothing; after stop, a new Timer is made.
        if (timer != null) {
            return;
        }
        dueAt = System.currentTimeMillis() + responseTimeout;
        // A daemon thread, so the timer doesn't keep the process alive.
        timer = new Timer("ReconnectTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean due;
                synchronized (ReconnectTimer.this) {
                    // The timer != null check stops a tick that was already running when stop()
                    // came in. Example: with timeout 10000, interval 5000 and check 1000, the
                    // first run comes at the first check at or past 10 s, then about every 5 s.
                    due = timer != null && System.currentTimeMillis() >= dueAt;
                    if (due) {
                        dueAt = System.currentTimeMillis() + connectInterval;
                    }
                }
                if (due) {
                    // Runs outside the lock so a slow task doesn't hold up start or stop.
                    task.run();
                }
            }
        }, checkInterval, checkInterval);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void release() {
        stop();
    }
}
