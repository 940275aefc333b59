package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** 确定 of the structured-fund panel's refusal of an input: closed, and the input it names (0 code, 1 price, 2 volume) takes the focus. */
public class ResultOkClickListener implements View.OnClickListener {
    private final FjjjTransaction page;
    private final int type;
    private final Dialog dialog;

    public ResultOkClickListener(FjjjTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        View input = type == 0 ? page.stockCodeInput : type == 1 ? page.stockPriceInput : page.stockVolumeInput;
        input.requestFocus();
    }
}
