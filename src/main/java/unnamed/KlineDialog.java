/*
 * A Dialog with no content of its own; its only behaviour is reporting its dismissal to the
 * listener given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The charts' quick settings, opened by the head line's setting button on tablets. Its settings are in
 * no file: it opens empty.
 */
public class KlineDialog extends Dialog {

    public KlineDialog(Context context, int theme, DialogInterface.OnDismissListener onDismiss) {
        super(context, theme);
        setOnDismissListener(onDismiss);
    }

    /** The K-line's settings of a type (1 the price adjustment): none in any file, so no choice reaches the listener. */
    public KlineDialog(Context context, int type, KlineActionListener listener) {
        // Passes the listener on as its dismiss interface with theme 0, so Dialog uses the
        // context's default dialog theme; the type is not kept.
        this(context, 0, (DialogInterface.OnDismissListener) listener);
    }
}
