/*
 * Writes the test's HTML to a file named by its page name in internal storage, then posts a file
 * load to the test's handler. This must run off the main thread because of the file write.
 */
package com.evtanix.optimize;

import android.net.Uri;
import android.webkit.WebView;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Saves the HK connect test page's HTML in the app's files (under its page name) on a worker
 * thread, then shows the saved page in the test's web view on the main thread.
 */
public class HtmlSaveTask implements Runnable {
    private final GGTHtmlTest test;

    public HtmlSaveTask(GGTHtmlTest test) {
        this.test = test;
    }

    @Override
    public void run() {
        // The same page name always maps to the same file, so each save overwrites the last one.
        File file = new File(test.getContext().getFilesDir(), GGTHtmlTest.getHtmlPage(test));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(GGTHtmlTest.getHtml(test).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, nothing is posted, so the web view keeps whatever it showed
            // before.
            return;
        }
        PageHandler handler = GGTHtmlTest.getHandler(test);
        WebView webView = GGTHtmlTest.getWebView(test);
        if (handler != null && webView != null) {
            // Uri.fromFile turns the path into a file URI for loadUrl. The load is posted so it
            // runs on the handler's thread, since the web view must not be touched from here.
            handler.post(() -> webView.loadUrl(Uri.fromFile(file).toString()));
        }
    }
}
