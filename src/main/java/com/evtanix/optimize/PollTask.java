/*
 * Fetches a key with a blocking HTTP GET and hands results back to the page's UI thread through
 * post. On success the key is stored before loadUrl is queued; on an I/O failure onPageLoadFail is
 * queued instead.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.NetWorkHallNewForHuajin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the web hall for the secret key of the logged-in customer (the page's validate-code url) and, with the answer,
 * has the page load the hall. The web hall's server is not rebuilt: without an answer the hall is not loaded.
 */
public class PollTask implements Runnable {
    private final NetWorkHallNewForHuajin page;

    public PollTask(NetWorkHallNewForHuajin page) {
        this.page = page;
    }

    @Override
    public void run() {
        String url = NetWorkHallNewForHuajin.getRequestUrlOf(page);
        // With no url there is nothing to ask, and nothing is posted, so the page sees neither a
        // load nor a failure.
        if (url == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 5000 ms, so a dead server ends in an IOException after about five
            // seconds per phase rather than holding the thread.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 and trimmed, so a reply of only spaces or newlines
                // counts as empty and nothing is posted.
                String key = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                if (!key.isEmpty()) {
                    NetWorkHallNewForHuajin.setSecretKey(page, key);
                    // The key is set before loadUrl is queued, so the load already sees it.
                    page.post(page::loadUrl);
                }
            } finally {
                // Try-with-resources closes the stream first, then disconnect runs on both success
                // and failure.
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed url lands here too, since MalformedURLException is an IOException.
            page.post(page::onPageLoadFail);
        }
    }
}
