/*
 * Supplies Scheduler instances that post work through an Android Handler, either on a given Looper
 * or on the main thread. The main-thread scheduler lives in MainThreadHolder. It is handed to
 * RxPlugins.initMainThreadScheduler once when this class loads, and every mainThread() call passes
 * that stored result through RxPlugins.onMainThreadScheduler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class MainThreadSchedulers {

    private static final Scheduler MAIN_THREAD = RxPlugins.initMainThreadScheduler(
            new Callable<Scheduler>() {
                @Override
                public Scheduler call() throws Exception {
                    return MainThreadHolder.MAIN_THREAD_SCHEDULER;
                }
            });

    private MainThreadSchedulers() {
        // No instances.
        throw new AssertionError("No instances.");
    }

    public static Scheduler from(Looper looper) {
        return fromLooper(looper, false);
    }

    @SuppressLint("NewApi")
    public static Scheduler fromLooper(Looper looper, boolean async) {
        Objects.requireNonNull(looper, "looper == null");
        // If the build and device API supports it, mask the async boolean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Confirm that the method is available on this API level.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    /**
     * 保证任务执行在主线程的Scheduler
     *
     * @return
     */
    public static Scheduler mainThread() {
        return RxPlugins.onMainThreadScheduler(MAIN_THREAD);
    }

    /**
     * Keeping the scheduler in a nested class defers creating its main-looper Handler until
     * MAIN_THREAD_SCHEDULER is first read.
     */
    public static final class MainThreadHolder {
        public static final Scheduler MAIN_THREAD_SCHEDULER =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

        private MainThreadHolder() {
        }
    }
}
