/*
 * Runs when a download finishes: it passes the page's context and the file's absolute path to
 * FirstPageQS.installAPK, which works from that path rather than from the File object.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

import java.io.File;

/** Installs the account-opening app that the first page downloaded. */
public class ApkDownloadListener implements HttpTask.DownloadListener {
    private final FirstPageQS page;

    public ApkDownloadListener(FirstPageQS page) {
        this.page = page;
    }

    @Override
    public void onDownloaded(File file) {
        FirstPageQS.installAPK(page.getContext(), file.getAbsolutePath());
    }
}
