/*
 * A mutable holder for two settings that other code applies later; nothing here enforces the cap
 * or installs the listener.
 */
package unnamed;

import android.view.View;

/**
 * Settings of a DialogBuilder3 dialog that may change after it is built: the cap on its height
 * (0 = none) and the key listener of its content.
 */
public class DialogParams {
    /**
     * Defaults to 0 and the key listener to null until their setters are called.
     */
    private int maxHeight;
    private View.OnKeyListener onKeyListener;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public View.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }
}
