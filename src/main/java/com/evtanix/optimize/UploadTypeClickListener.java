/*
 * Dispatches the upload-type dialog's pick to the browser: index 0 opens the camera, and the
 * gallery opens filtered to images and is passed captureStr.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The upload's choice (R.array.upload_type): 0 takes a photo, 1 picks one from the gallery. */
public class UploadTypeClickListener implements DialogInterface.OnClickListener {
    private final NetWorkHallBrowser browser;
    private final String captureStr;

    public UploadTypeClickListener(NetWorkHallBrowser browser, String captureStr) {
        this.browser = browser;
        this.captureStr = captureStr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0, not only 1, goes to the gallery.
        if (which == 0) {
            NetWorkHallBrowser.startCamera(browser);
        } else {
            NetWorkHallBrowser.startGallery(browser, captureStr, "image/*");
        }
    }
}
