/*
 * Closes the pledge-count input dialog when its cancel button is pressed. The row text and the
 * stored counts stay as they were, so cancelling never changes pledgeCounts or the checkbox.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;

public class PledgeCountCancelListener implements View.OnClickListener {
    public final PledgeCountDialogListener dialogListener;
    public final Dialog dialog;

    public PledgeCountCancelListener(PledgeCountDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
