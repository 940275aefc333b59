package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A listener that, when enabled, clears the text of TextViews and the drawable of ImageViews.
 */
public class ViewClearingListener implements ItemListener {
    /**
     * Set only by the constructors; it cannot change afterwards.
     */
    private boolean clearEnabled = true;

    public ViewClearingListener() {
        this(true);
    }

    public ViewClearingListener(boolean clearEnabled) {
        this.clearEnabled = clearEnabled;
    }

    /**
     * Clears the text of a TextView or the drawable of an ImageView if clearing is enabled.
     */
    @Override
    public void clearView(@NonNull View view, boolean ime) {
        // With clearing disabled, views are left completely untouched.
        if (clearEnabled) {
            // TextView is checked first, so a view that is both a TextView and something else only
            // has its text cleared.
            if (view instanceof TextView) {
                ((TextView) view).setText("");
                // Removes the foreground drawable
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // View.setForeground exists only from API 23, so on older devices just the
                    // text is cleared.
                    view.setForeground(null);
                }
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    @Override
    public void onLoadStart(@NonNull View view, @NonNull Keyboard keyboard,
                            @Nullable FilterableInputConnection inputConnection) {
        // No-op
    }

    @Override
    public boolean shouldClear(View view, Keyboard keyboard, FilterableInputConnection controller) {
        // Both this method and withDefaults hand off to the shared KeyBinderDefaults behaviour.
        return KeyBinderDefaults.shouldClear(this, view, keyboard, controller);
    }

    @Override
    public KeyEventWrapper withDefaults(KeyEventWrapper eventWrapper) {
        return KeyBinderDefaults.withDefaults(this, eventWrapper);
    }
}
