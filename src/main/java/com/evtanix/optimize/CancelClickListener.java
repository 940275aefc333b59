package com.evtanix.optimize;

import android.content.DialogInterface;

/** 取消 on the buy page's risk warning: the order is not continued. */
public class CancelClickListener implements DialogInterface.OnClickListener {

    private final Object page;

    public CancelClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
