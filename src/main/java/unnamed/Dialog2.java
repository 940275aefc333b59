/*
 * Interface through which pages drive a dialog: they set its titles and position, show and dismiss
 * it, query its state, and hear its show, dismiss and own-action events through the nested
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A dialog as the newer pages see it (built by {@link DialogBuilder2}).
 */
public interface Dialog2 {

    /** The dialog closed. */
    interface OnDismissListener {
        void onDismiss(Dialog2 dialog);
    }

    /** The dialog opened; view is its content. */
    interface OnShowListener {
        void onShow(Dialog2 dialog, View view);
    }

    /** An action of the dialog's own (a key of its keyboard...). */
    interface ActionListener {
        void onAction(Dialog2 dialog, View view);
    }

    Context getContext();

    void setTitle(CharSequence title);

    /** A second title line; a dialog with one title line shows it as the title when it has none. */
    void setSubtitle(CharSequence subtitle);

    void show();

    void dismiss();

    boolean isShowing();

    <T extends View> T findViewById(int id);

    void setCanceledOnTouchOutside(boolean cancel);

    /** Replaces the dismiss listeners added before. */
    void setOnDismissListener(OnDismissListener listener);

    /**
     * This adds to the existing listeners instead of replacing them, and a later
     * setOnDismissListener clears these as well.
     */
    void addOnDismissListener(OnDismissListener listener);

    void setOnShowListener(OnShowListener listener);

    /** The dialog's view. */
    View getView();

    /** Moves the dialog from its place by x and y pixels. */
    void setOffset(int x, int y);
}
