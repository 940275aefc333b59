/*
 * Static helpers that use an InflaterHost's inflater or dispatch, call a HostProvider, and set
 * click listeners.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

/**
 * View initialization helpers
 */
public final class ViewUtils {

    @MainThread
    public static View inflateLayout(InflaterHost host,
                                     int layoutRes, ViewGroup parent, boolean attach) {
        // When attach is true, LayoutInflater returns parent rather than the newly inflated view.
        return host.getLayoutInflater().inflate(layoutRes, parent, attach);
    }

    @MainThread
    public static Object invokeProvider(InflaterHost host, HostProvider provider) {
        // A null provider yields null instead of a call to provide.
        if (provider == null) {
            return null;
        }
        return provider.provide(host);
    }

    public static void dispatchCallback(InflaterHost host,
                                        HostCallback callback) {
        // The first argument passed to dispatch is always null.
        host.dispatch(null, callback);
    }

    /** The view's click listener (the pay page's fund views set theirs through it). */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
