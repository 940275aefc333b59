/*
 * Opens a numeric input dialog for one row's pledge count. Each click builds a new EditText and
 * dialog, wires the confirm button to PledgeCountOkListener and the cancel button to
 * PledgeCountCancelListener, then shows the dialog. Both button listeners receive this object,
 * which is how they reach the row views, the row index and the shared microLoan maps.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.qrcodelib.R;

import unnamed.DialogFactory;

public class PledgeCountDialogListener implements View.OnClickListener {
    public final MicroLoanForKY.MicroLoanDialogs dialogs;
    public final MicroLoanForKY.LoanFormRow row;
    public final int index;

    public PledgeCountDialogListener(MicroLoanForKY.MicroLoanDialogs dialogs, MicroLoanForKY.LoanFormRow row, int i) {
        this.dialogs = dialogs;
        this.row = row;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // A new EditText is made on each click, so text from an earlier dialog is not carried into
        // the next one.
        EditText ed = new EditText(dialogs.microLoan.getContext());
        // numeric input allowing decimals
        ed.setInputType(2|8192);
        ed.setTextColor(dialogs.microLoan.getResources().getColor(R.color.black));
        ed.setBackgroundResource(com.evtanix.plat.android.R.drawable.set_param_edit_nomal);
        final Dialog dialog = DialogFactory.createDialog(dialogs.microLoan.getContext(),"质押股数", ed,"取消","确定", true);
        dialog.findViewById(com.evtanix.plat.android.R.id.ok_btn).setOnClickListener(new PledgeCountOkListener(this, ed, dialog));
        // 取消
        dialog.findViewById(com.evtanix.plat.android.R.id.cancel_btn).setOnClickListener(new PledgeCountCancelListener(this, dialog));
        dialog.show();
    }
}
