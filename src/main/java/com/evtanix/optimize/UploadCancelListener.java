/*
 * Ends a pending web file chooser when its dialog is dismissed. Both callback kinds are captured
 * at construction, one for each WebView chooser API, and are handed to the browser's cancelUpload,
 * which decides what each one receives.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The upload dialog cancelled: the page's upload gets no file. */
public class UploadCancelListener implements DialogInterface.OnCancelListener {
    private final NetWorkHallBrowser browser;
    private final ValueCallback<Uri> uploadFile;
    private final ValueCallback<Uri[]> filePathCallback;

    public UploadCancelListener(NetWorkHallBrowser browser, ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> filePathCallback) {
        this.browser = browser;
        this.uploadFile = uploadFile;
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NetWorkHallBrowser.cancelUpload(browser, uploadFile, filePathCallback);
    }
}
