/*
 * Implements an RxJava Scheduler that does all work on the thread that schedules it. Direct
 * scheduling runs the task at once, or after blocking the caller for the delay. Each worker keeps
 * a priority queue ordered by due time and then by a per-worker sequence number. The outermost
 * enqueue call drains that queue, while tasks scheduled re-entrantly from a running task are only
 * queued and are run later by the same loop. Delayed worker tasks are wrapped so that they sleep
 * until their due time before they run.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler that runs tasks on the calling thread; worker tasks are queued by due time
 * and run one after another.
 */
public final class TrivialScheduler extends Scheduler {

    /**
     * Shared instance; the public constructor still allows separate instances to be created.
     */
    private static final TrivialScheduler instance = new TrivialScheduler();

    public static TrivialScheduler getInstance() {
        return instance;
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable runnable;

        public final long execTime;

        /**
         * Insertion number from the worker's counter, used only to break ties between equal due
         * times.
         */
        public final int count;

        /**
         * Set by RemoveTask; the drain loop skips any polled entry that has this flag set.
         */
        public volatile boolean disposed;

        /**
         * execTime is a Long that is unboxed into the field, so it must not be null.
         */
        public TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // Earlier due times come first; for equal times the lower count wins, so entries with
            // counts 3 and 5, both due at 100, run 3 then 5.
            int result = ObjectHelper.compare(execTime, that.execTime);
            return result == 0 ? ObjectHelper.compare(count, that.count) : result;
        }
    }

    public static final class TrivialWorker extends Scheduler.Worker implements Disposable {

        public final PriorityBlockingQueue<TimedRunnable> queue;

        /**
         * Number of enqueue calls that still need draining; any nonzero value means a drain loop
         * is already running further up some call stack.
         */
        private final AtomicInteger wip;

        /**
         * incrementAndGet makes the first sequence number 1.
         */
        public final AtomicInteger counter;

        public volatile boolean disposed;

        public TrivialWorker() {
            this.queue = new PriorityBlockingQueue<TimedRunnable>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            // An immediate task is due now, so it sorts after queued tasks with earlier due times.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            // Due time in milliseconds; for example, now 1000 with a 2-second delay gives 3000,
            // and the wrapper sleeps until then when the drain reaches it.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            // Only sets the flag; the next drain pass clears the queue, and SleepingRunnable
            // checks the flag before and after it sleeps.
            disposed = true;
        }

        public Disposable enqueue(Runnable decoratedRun, long execTime) {

            // A disposed worker queues nothing and returns a handle that already reports itself
            // disposed.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(decoratedRun, execTime,
                    counter.incrementAndGet());
            queue.add(timedRunnable);

            // Only the first caller drains the queue; nested calls just add their task.
            if (wip.getAndIncrement() == 0) {
                // missed starts at 1 for this call's own increment. When the queue is empty,
                // subtracting it from wip leaves the count of enqueue calls that arrived
                // meanwhile. For example, a task that schedules two nested tasks raises wip to 3.
                // After both run, wip drops to 2, the loop polls again, then drops to 0 and
                // returns.
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Clearing here means tasks still queued behind the current one never run
                        // after dispose.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable found = queue.poll();
                    if (found == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            // The draining caller gets an empty handle because its own entry has
                            // already been run or skipped by this point.
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!found.disposed) {
                        found.runnable.run();
                    }
                }
            } else {
                // A re-entrant caller's entry is still queued, so its handle flags the entry and
                // removes it before the outer loop reaches it.
                return Disposables.fromRunnable(new TrivialWorker.RemoveTask(timedRunnable));
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class RemoveTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public RemoveTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // Flagging the entry as well as removing it makes the drain loop skip it even if
                // the loop polls it before remove takes effect.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        // Each call creates an independent worker with its own queue, wip and counter.
        return new TrivialScheduler.TrivialWorker();
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run) {
        // The task, passed through the RxJavaPlugins schedule hook, finishes before this returns,
        // so there is nothing left to cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; on interrupt the flag is restored, the error
            // goes to the RxJava error handler, and the task does not run.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed worker task so that, when the drain loop reaches it, the draining thread is
     * blocked until the task's due time.
     */
    public static final class SleepingRunnable implements Runnable {

        private final Runnable delegate;

        private final TrivialWorker worker;

        private final long execTime;

        public SleepingRunnable(Runnable delegate, TrivialScheduler.TrivialWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            // Remaining wait in milliseconds; for example, due 3000 at now 2500 sleeps 500 ms, and
            // a due time already passed runs at once.
            long timeDiff = execTime - worker.now(TimeUnit.MILLISECONDS);
            if (timeDiff > 0) {
                try {
                    Thread.sleep(timeDiff);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checked again because the worker may have been disposed during the sleep.
            if (!worker.disposed) {
                delegate.run();
            }
        }
    }

    public TrivialScheduler() {
    }
}
