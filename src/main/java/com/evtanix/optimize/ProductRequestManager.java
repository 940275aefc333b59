/*
 * Fetches the first page's product data with one HTTP GET per request call and reports it to one
 * shared callback. request hands the url to ThreadPool's scheduler and fetch runs there, so both
 * callback methods are called on that pool thread, not on the caller's. A callback must be set
 * before the fetch runs, and whichever one is set at that moment receives the answer.
 */
package com.evtanix.optimize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the broker's server for the products the first page shows (a GET of the url, off the main thread) and tells
 * the callback the answer's text, or the HTTP status (-1 when there is no answer).
 */
public class ProductRequestManager {
    private static final ProductRequestManager INSTANCE = new ProductRequestManager();
    /**
     * Volatile, so a callback set on one thread is seen by the pool thread running fetch.
     */
    private volatile ProductRequestCallback callback;

    public static ProductRequestManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(ProductRequestCallback callback) {
        this.callback = callback;
    }

    public void request(final String url) {
        ThreadPool.getScheduler().execute(() -> fetch(url));
    }

    private void fetch(String url) {
        // Read once, so a setCallback during the fetch cannot split success and failure between
        // two callbacks. With no callback set, the url is not contacted at all.
        ProductRequestCallback target = callback;
        if (target == null) {
            return;
        }
        // Stays -1 when no status was read, for example when opening the connection or
        // getResponseCode throws. A non-200 status is passed on as it is, so a 404 reaches
        // receiveFail as 404.
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        // read returns -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        target.receiveSuccess(new String(out.toByteArray(), StandardCharsets.UTF_8));
                        // The finally block still disconnects before this return leaves the
                        // method.
                        return;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.debug("ProductRequestManager", "no answer from " + url);
        }
        // Reached on any non-200 status or on a caught IOException. A read that fails after a 200
        // reports 200 here.
        target.receiveFail(code);
    }
}
