/*
 * Writes the risk test's HTML to a file named by its page name in internal storage, then sends the
 * page's handler a message carrying a path prefix plus the file's absolute path.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Saves the risk test's page in the app's files under its page name (a worker thread), then has the page show it. */
public class HtmlSaver implements Runnable {
    private final KFSJJRiskTest page;

    public HtmlSaver(KFSJJRiskTest page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The file name is the page name alone, so saving again under the same name replaces the
        // earlier file.
        File file = new File(page.getContext().getFilesDir(), page.pageName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(page.htmlContent.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The message is sent only after a good write. The page's handler gets
        // HANDLER_UPDATE_WEBVIEW with SDCAR_PATH_3 joined to the path, so it reacts on its own
        // thread.
        Message msg = new Message();
        msg.what = KFSJJRiskTest.HANDLER_UPDATE_WEBVIEW;
        msg.obj = KFSJJRiskTest.SDCAR_PATH_3 + file.getAbsolutePath();
        page.handler.sendMessage(msg);
    }
}
