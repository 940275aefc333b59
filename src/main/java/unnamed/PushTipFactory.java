/*
 * Picks the host context, preferring the manager's activity when it is not finishing. It then
 * builds a PushDialogFactory tip with no close button, pushDbId 0 and tipOnly true, so OK only
 * closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evtanix.plat.android.R;

/**
 * The main activity's push tip (message 10): title and text with one OK button. It is shown on
 * the activity the self-list manager is bound to when that one is alive (after a return from the
 * landscape screen it is rebound to the new activity), else on the given context.
 */
public final class PushTipFactory {

    private PushTipFactory() {
    }

    public static DialogWrapper create(Context context, SelfListSyncManager manager, String title, String body,
                                       int code, Bundle extras) {
        Context host = context;
        Activity bound = manager != null ? manager.getActivity() : null;
        if (bound != null && !bound.isFinishing()) {
            host = bound;
        }
        // The OK label is read from the host, the same context the dialog is built on.
        return PushDialogFactory.create(host, title, body, null,
                host.getResources().getString(R.string.button_ok), 0, code, true, extras);
    }
}
