package unnamed;

/**
 * Runs work somewhere else: on a thread, a looper or at once. RxObservable.observeOn hands each
 * emission to one.
 */
public abstract class Scheduler {

    /** Runs the task on this scheduler's thread, without delay. */
    public abstract void scheduleDirect(Runnable run);
}
