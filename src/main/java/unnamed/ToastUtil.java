/*
 * Builds popups around Android Toasts and keeps a shared register of the ones on screen. The
 * makeText and makeToast overloads resolve a context and wrap it, with the text, duration and
 * type, in a ToastPopup, optionally placed by gravity and offset. Nothing appears until show runs.
 * show moves itself onto the main thread, creates the Toast, places it, registers the popup and
 * calls its listener; cancel undoes that, and cancelAll reaches every registered popup.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Short messages shown over the page (android Toasts). Durations are in milliseconds: 3500 and more
 * is a long toast. The callers' type argument (0, 1, 4) is kept on the popup.
 */
public final class ToastUtil {

    /**
     * Android offers only two toast lengths, so 3499 still gives a short toast and 10000 a long
     * one; no other duration is honoured.
     */
    public static final int LONG_DURATION_MS = 3500;

    /** Gives the toasts a context when a caller has none. */
    public interface ContextProvider {
        Context getActivityContext();

        Context getAppContext();
    }

    /** Whether the app's connection is up. */
    public interface NetworkChecker {
        boolean isConnected();
    }

    /**
     * Fallback source of contexts; while it is unset, a null context stays null and show then does
     * nothing.
     */
    private static ContextProvider contextProvider;
    private static NetworkChecker networkChecker;
    /**
     * Popups whose toast is on screen as far as this class knows: show adds them, and cancel and
     * cancelAll remove them, always under this list's own lock.
     */
    private static final List<ToastPopup> SHOWN = new ArrayList<>();

    private ToastUtil() {
    }

    public static void setContextProvider(ContextProvider provider) {
        contextProvider = provider;
    }

    public static void setNetworkChecker(NetworkChecker checker) {
        networkChecker = checker;
    }

    public static FloatingPopup makeText(Context context, CharSequence text, int durationMs) {
        return makeText(context, text, durationMs, 0);
    }

    public static FloatingPopup makeText(Context context, CharSequence text, int durationMs, int type) {
        return new ToastPopup(resolve(context), text, durationMs, type);
    }

    /**
     * Setting gravity here marks it as chosen, so the position is applied even when yOffset is 0.
     */
    public static FloatingPopup makeText(Context context, CharSequence text, int durationMs, int type,
                                         int gravity, int yOffset) {
        ToastPopup popup = new ToastPopup(resolve(context), text, durationMs, type);
        popup.setGravity(gravity);
        popup.setOffset(yOffset);
        return popup;
    }

    public static FloatingPopup makeTextWithGravity(Context context, CharSequence text, int durationMs, int type,
                                                    int gravity, int yOffset) {
        return makeText(context, text, durationMs, type, gravity, yOffset);
    }

    public static FloatingPopup makeToast(Context context, CharSequence text, int durationMs) {
        return makeText(context, text, durationMs, 0);
    }

    public static FloatingPopup makeToast(Context context, CharSequence text, int durationMs, int type) {
        return makeText(context, text, durationMs, type);
    }

    /** Shows a short toast on the context the provider gives. */
    public static void show(CharSequence text) {
        // 2000 ms is below LONG_DURATION_MS, so this is always a short toast.
        makeText(null, text, 2000, 0).show();
    }

    /** Cancels every toast still showing (e.g. when the activity goes away). */
    public static void cancelAll() {
        List<ToastPopup> shown;
        // The list is copied and cleared under the lock, and the popups are cancelled outside it:
        // each cancel takes the same lock and removes itself from SHOWN, which would disturb a
        // loop over the live list.
        synchronized (SHOWN) {
            shown = new ArrayList<>(SHOWN);
            SHOWN.clear();
        }
        for (ToastPopup popup : shown) {
            popup.cancel();
        }
    }

    /**
     * Order of preference is the caller's context, then the provider's activity context, then its
     * application context; the result is null when no provider is set.
     */
    private static Context resolve(Context context) {
        if (context != null) {
            return context;
        }
        if (contextProvider != null) {
            Context activity = contextProvider.getActivityContext();
            return activity != null ? activity : contextProvider.getAppContext();
        }
        return null;
    }

    private static final class ToastPopup implements FloatingPopup {
        private final Context context;
        private final CharSequence text;
        private final int durationMs;
        private final int type;
        /**
         * Used only when gravity was set or the offset is non-zero; otherwise the toast keeps the
         * system's default position.
         */
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private boolean gravitySet;
        private int offset;
        private View anchor;
        private PopupListener callback;
        private Toast toast;

        ToastPopup(Context context, CharSequence text, int durationMs, int type) {
            this.context = context;
            this.text = text;
            this.durationMs = durationMs;
            this.type = type;
        }

        @Override
        public void cancel() {
            // A popup that was never shown or is already cancelled has no toast, so the call does
            // nothing and onHide is not called.
            if (toast != null) {
                toast.cancel();
                toast = null;
                synchronized (SHOWN) {
                    SHOWN.remove(this);
                }
                if (callback != null) {
                    callback.onHide();
                }
            }
        }

        @Override
        public void hide() {
            cancel();
        }

        @Override
        public void setAnchorView(View view) {
            anchor = view;
        }

        @Override
        public void setCallback(PopupListener callback) {
            this.callback = callback;
        }

        @Override
        public void setGravity(int gravity) {
            this.gravity = gravity;
            this.gravitySet = true;
        }

        @Override
        public void setOffset(int offset) {
            this.offset = offset;
        }

        @Override
        public void show() {
            // Without a context or text nothing is shown and no callback runs.
            if (context == null || text == null) {
                return;
            }
            // Off the main thread the whole method is posted to the main looper and runs its
            // checks again there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(this::show);
                return;
            }
            toast = Toast.makeText(context, text,
                    durationMs >= LONG_DURATION_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravitySet || offset != 0) {
                int yOffset = offset;
                // For an anchor on screen, the offset is measured from the anchor's top: offset 20
                // with the anchor at screen y 300 gives 320. The x offset is always 0.
                if (anchor != null && anchor.isShown()) {
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    yOffset += location[1];
                }
                toast.setGravity(gravity, 0, yOffset);
            }
            // The popup is registered before the toast shows, so any later cancelAll reaches it.
            synchronized (SHOWN) {
                SHOWN.add(this);
            }
            toast.show();
            if (callback != null) {
                callback.onShow();
            }
        }
    }
}
