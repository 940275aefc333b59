/*
 * Gives the dialog's negative button and its cancel path one outcome: a click runs onCancel with
 * the same captured callbacks, so both end in cancelUpload.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The upload dialog's cancel button: as a cancelled dialog, the page's upload gets no file. */
public class UploadNegativeListener extends UploadCancelListener implements DialogInterface.OnClickListener {
    public UploadNegativeListener(NetWorkHallBrowser browser, ValueCallback<Uri> uploadFile,
            ValueCallback<Uri[]> filePathCallback) {
        super(browser, uploadFile, filePathCallback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onCancel(dialog);
    }
}
