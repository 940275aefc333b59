package unnamed;

import io.reactivex.Scheduler;

/** The app's name for RxJava's schedulers: d() the I/O one. */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler d() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
