/*
 * Inflates layouts off the UI thread on a fixed thread pool shared by every instance. inflate
 * takes a pooled InflateRequest, fills it, wraps it in an InflateTask and submits it. The task
 * inflates with the ProxyLayoutInflater built from the constructor's context, calls the callback
 * on the pool thread, and then returns the request to the pool. ProxyLayoutInflater resolves bare
 * tag names through the android widget, webkit and app packages. For an AppCompat activity it also
 * routes view creation through the activity's delegate. A static counter tracks inflations in
 * flight.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.util.Pools;
import androidx.core.view.LayoutInflaterCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * 基于线程池的异步布局加载器
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AsyncLayoutInflater {
    private static final String TAG = "AsyncLayoutInflaterPlus";
    // The pool has at least three threads, otherwise cores minus two: 8 cores give 6 threads, 4
    // cores give 3.
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(Math.max(3, Runtime.getRuntime().availableProcessors() - 2));

    // Keeps up to 10 released requests. When the pool is empty, acquire returns null, so
    // obtainRequest allocates a new request. It is synchronized because requests are released on
    // pool threads and acquired on the UI thread.
    @SuppressWarnings("unchecked")
    private static Pools.SynchronizedPool<InflateRequest> REQUEST_POOL = new Pools.SynchronizedPool(10);

    private LayoutInflater inflater;
    private InflateTask task;
    // Holds the Future of the latest successful submit. A rejected submit leaves the previous
    // value in place.
    private Future<?> inflateFuture;

    /**
     * 正在进行的异步加载个数，提交时 +1，子线程完成时 -1
     */
    public static int inflatingCount = 0;

    public static LayoutInflater getInflater(AsyncLayoutInflater asyncLayoutInflater) {
        return asyncLayoutInflater.inflater;
    }

    // When the context is an AppCompatActivity, the proxy inflater takes that activity's delegate
    // as its Factory2.
    public AsyncLayoutInflater(@NonNull Context context) {
        inflater = new ProxyLayoutInflater(context);
    }

    public interface InflateCallback {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }

    public static class InflateRequest {
        public AsyncLayoutInflater inflater;
        public int resId;
        public ViewGroup parent;
        public InflateCallback callback;
        public View view;
    }

    // A LayoutInflater that looks up unqualified tag names in several framework packages, not only
    // android.view.
    public static class ProxyLayoutInflater extends LayoutInflater {

        private static final String[] PREFIXES = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        public ProxyLayoutInflater(Context context) {
            super(context);
            // The factory is only installed when the delegate implements Factory2, so view
            // creation goes through the same AppCompat delegate the activity's own inflater uses.
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate delegate = ((AppCompatActivity) context).getDelegate();
                if (delegate instanceof LayoutInflater.Factory2) {
                    LayoutInflaterCompat.setFactory2(this, (LayoutInflater.Factory2) delegate);
                }
            }
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Returns another proxy, so inflaters cloned for a new context keep the same prefix
            // lookup and factory setup.
            return new ProxyLayoutInflater(newContext);
        }

        @Override
        public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Prefixes are tried in order: "TextView" is tried first as android.widget.TextView. A
            // ClassNotFoundException moves on to the next prefix, and the base class's
            // android.view lookup is the last resort.
            for (String prefix : PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return super.onCreateView(name, attrs);
        }
    }

    // An inner class, so run can reach the enclosing inflater's releaseRequest.
    public class InflateTask implements Runnable {

        private InflateRequest request;
        /**
         * Volatile so that isInflating, called on the UI thread, sees the write made on the pool
         * thread.
         */
        private volatile boolean running;


        public InflateTask(InflateRequest request) {
            this.request = request;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // 确保当前子线程有 Looper
            if (Looper.myLooper() == null) {
                // Pool threads are reused, so Looper.prepare only runs on a thread's first task;
                // preparing twice throws. A view constructor that creates a Handler needs a Looper
                // on the thread.
                Looper.prepare();
            }
            running = true;

            try {
                // attachToRoot is false: parent only supplies layout params and does not receive
                // the view.
                request.view = getInflater(request.inflater).inflate(request.resId, request.parent, false);
            } catch (RuntimeException ex) {
                // On failure request.view stays null, and the callback below still runs with that
                // null view.
                Logger2.logException(TAG, "Failed to inflate resource in the background! Retrying on the UI thread", ex);
                running = false;
                AsyncLayoutInflater.inflatingCount--;
            }

            // The callback runs on the pool thread, so the callback must move back to the UI
            // thread before it touches the view hierarchy.
            request.callback.onInflateFinished(request.view, request.resId, request.parent);
            // Release clears every field, so the callback must not keep the request after it
            // returns.
            releaseRequest(request);
            AsyncLayoutInflater.inflatingCount--;
        }
    }

    public void cancelInflate() {
        // cancel(true) interrupts the task if it is already running. It affects only the most
        // recently submitted inflation.
        inflateFuture.cancel(true);
    }

    @UiThread
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, @NonNull InflateCallback callback) {
        InflateRequest request = obtainRequest();

        request.inflater = this;
        request.resId = resId;
        request.parent = parent;
        request.callback = callback;
        // task and inflateFuture are replaced on every call, so isInflating and cancelInflate
        // refer to the latest inflate only.
        task = new InflateTask(request);

        try {
            inflateFuture = EXECUTOR.submit(task);
        } catch (RejectedExecutionException | NullPointerException ex) {
            // When the submit is rejected, the error is only logged and the callback is never
            // called.
            Logger2.logError(TAG + ": Failed to sExecutor.submit", ex);
        }
        inflatingCount++;
    }

    /**
     * 加载任务是否已开始执行
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isInflating() {
        // running becomes true when run starts and stays true after a successful inflate. Only a
        // RuntimeException during inflation sets it back to false.
        return task.isRunning();
    }

    @NonNull
    public InflateRequest obtainRequest() {
        // Reuses a pooled request when one is free; otherwise it allocates a fresh one with all
        // fields empty.
        InflateRequest request = REQUEST_POOL.acquire();
        if (request == null) {
            request = new InflateRequest();
        }
        return request;
    }

    public void releaseRequest(InflateRequest request) {
        // Dropping the references means a pooled request never holds on to a view, parent or
        // callback.
        request.callback = null;
        request.inflater = null;
        request.parent = null;
        request.resId = 0;
        request.view = null;
        REQUEST_POOL.release(request);
    }
}
