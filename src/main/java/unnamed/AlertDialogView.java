/*
 * A ConfirmDialog subclass that adds nothing but a constructor passing the context on.
 */
package unnamed;

import android.content.Context;

/**
 * A one-button alert ({@link DialogFactory#create(Context, CharSequence, CharSequence, CharSequence)}).
 */
public class AlertDialogView extends ConfirmDialog {

    public AlertDialogView(Context context) {
        super(context);
    }
}
