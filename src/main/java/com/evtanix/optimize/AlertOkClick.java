/*
 * Dismisses whichever dialog calls it. The record passed to the constructor is not stored, so
 * nothing on the page changes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** 确定 on a margin record page's alert: closed. */
public class AlertOkClick implements DialogInterface.OnClickListener {

    public AlertOkClick(RzrqWeituoRecord record) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
