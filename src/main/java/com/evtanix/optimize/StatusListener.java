/*
 * Handles a pick in the agreement-status dialog that StatusNameDialogTask opens. The name at the
 * picked index is written onto the status button, the dialog closes, and CompanyListener.filter
 * reapplies the list filter.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Button;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The regular-investment list's status pick: shown on the status button, the list filtered (as {@link CompanyListener}). */
public class StatusListener implements DialogInterface.OnClickListener {
    private final KFSJJdqde page;

    public StatusListener(KFSJJdqde page, int unused) {
        this.page = page;
    }

    /**
     * which indexes agreementStatusNames directly; this lines up because the dialog's items were
     * built from that list in the same order.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) page.findViewById(R.id.xieyi_zhuangtai_content_tv)).setText(page.agreementStatusNames.get(which));
        dialog.dismiss();
        CompanyListener.filter(page);
    }
}
