/*
 * Builds a single-button ConfirmDialog holding the push body and the localised OK label, sets
 * cancelling from the forced flag and returns it wrapped and tagged as push_simple with code 38.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * The main activity's plain push notice (message 38): the push text and one OK button. A forced
 * push (type "2") must be confirmed: back and outside touches don't close it.
 */
public final class SimplePushDialogFactory {

    private SimplePushDialogFactory() {
    }

    public static DialogWrapper create(Context context, String body, boolean forced) {
        ConfirmDialog dialog = DialogFactory.createSingleButtonDialog(context, body,
                context.getResources().getString(R.string.button_ok));
        // Both flags are set explicitly, so a non-forced notice closes on back and on outside
        // touches whatever the dialog's defaults are.
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(!forced);
        return new DialogWrapper(dialog).setName("push_simple").setCode(38);
    }
}
