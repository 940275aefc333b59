package unnamed;

import io.reactivex.Scheduler;

/** The app's name for RxAndroid's main-thread scheduler. */
public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
