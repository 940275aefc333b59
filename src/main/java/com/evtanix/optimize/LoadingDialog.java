/*
 * Plain ProgressDialog subclass adding no behaviour. Callers set its message and show or dismiss
 * it themselves.
 */
package com.evtanix.optimize;

import android.app.ProgressDialog;
import android.content.Context;

/** The waiting dialog of a request: a spinner with its message. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
