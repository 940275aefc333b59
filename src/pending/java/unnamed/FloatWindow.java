/*
 * Floating window that keeps at most one tracked instance in the static current field. show
 * dismisses any previous window, then creates, fills and returns a new one, and the constructor
 * taking layout params also records itself as current. dismiss notifies the callback, removes the
 * pending delayed task from the handler and calls hide.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow extends BaseFloatWindow {
    public static final int DEFAULT_DURATION = 10000;

    public interface Callback {
        void onShown();

        void onHidden();
    }

    private static FloatWindow current;

    private Callback callback;
    private int duration;

    public static FloatWindow show(Context context, View contentView, int duration, WindowManager.LayoutParams params) {
        if (current != null) {
            current.dismiss();
        }
        current = new FloatWindow(context, params);
        current.setContentView(contentView);
        current.setDuration(duration);
        return current;
    }

    public FloatWindow(Context context) {
        super(context);
    }

    public FloatWindow(Context context, WindowManager.LayoutParams params) {
        super(context);
        current = this;
        applyLayoutParams(params);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (callback != null) {
            // This dismissal hook invokes onHidden.
            callback.onHidden();
        }
    }

    public void dismiss() {
        if (callback != null) {
            callback.onHidden();
        }
        handler.removeCallbacks(delayedTask);
        hide();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDuration(int duration) {
        // Zero or a negative value falls back to the default: setDuration(0) stores 10000, while
        // setDuration(500) stores 500.
        this.duration = duration <= 0 ? DEFAULT_DURATION : duration;
    }
}
