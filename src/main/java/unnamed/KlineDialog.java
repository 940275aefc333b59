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
}
