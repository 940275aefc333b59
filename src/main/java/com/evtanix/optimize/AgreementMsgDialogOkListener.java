package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/** OK of a message on the HK permission agreement page: closes it; the page stays. */
public class AgreementMsgDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public AgreementMsgDialogOkListener(GGTPermissionOpenAgreement page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
