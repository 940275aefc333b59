/*
 * Downloads a document on a background thread into a fixed file in the app cache. Back on the main
 * thread, it then starts OpenFileActivity on that file, passing the page title as the "title"
 * extra. A failed download shows a toast instead. The title is read only when the viewer starts,
 * so setPageTitle must run before the download ends.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import cx.hell.android.pdfview.OpenFileActivity;

/**
 * A page part that shows a PDF document from its address: the file is fetched into the app's cache
 * and opened in the PDF viewer (OpenFileActivity) under the page's title.
 */
public class PDFPage extends LinearLayout {
    private String pageTitle;

    public PDFPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    /** Fetches the document (http, https or file address) and opens it in the viewer. */
    public void loadPdf(final String url) {
        // A handler on the main looper, so the toast and the activity start run on the UI thread
        // whichever thread called loadPdf.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Every call uses the same file name, so each download replaces the file the previous
            // one left.
            File file = new File(getContext().getCacheDir(), "contract.pdf");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                main.post(() -> Toast.makeText(getContext(), "合同文件下载失败", Toast.LENGTH_SHORT).show());
                // Returning here skips the viewer after a failed download; a partly written file
                // stays in the cache.
                return;
            }
            main.post(() -> {
                Intent intent = new Intent(getContext(), OpenFileActivity.class);
                intent.setData(Uri.fromFile(file));
                intent.putExtra("title", pageTitle);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(getContext() instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            });
        }, "pdf-fetch").start();
    }
}
