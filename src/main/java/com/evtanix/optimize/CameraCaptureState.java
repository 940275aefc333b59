/*
 * Holds the state of one upload: the two callback forms a page may supply, and the path and Uri of
 * the camera's photo. Each setter only stores its value and overwrites any earlier one.
 */
package com.evtanix.optimize;

import android.net.Uri;
import android.webkit.ValueCallback;

/** A web page's file upload in progress: the page's callbacks and the photo the camera is asked to write. */
public class CameraCaptureState {
    /**
     * Single-Uri callback form. The array form is kept in filePathCallback.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private String filePath;
    private Uri uri;

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
