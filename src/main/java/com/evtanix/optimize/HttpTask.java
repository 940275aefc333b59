/*
 * Wraps one HTTP GET, with 10-second connect and read timeouts, around fetchBytes. fetchBitmap
 * decodes that same result, and start runs it on a new thread, writes it to saveDir/fileName and
 * only then calls the listener. setFileName and setSaveDir must be called before start. Every
 * failure ends in a log line and a null result, or for a download, no callback.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain HTTP GET: the body as bytes or a bitmap on the caller's thread, or a download to a file on
 * a thread of its own that tells its listener the file when done.
 */
public class HttpTask {
    private static final String TAG = "HttpTask";
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /** Told of a finished download. */
    public interface DownloadListener {
        void onDownloaded(File file);
    }

    private final String url;
    private String fileName;
    private String saveDir;

    private HttpTask(String url) {
        this.url = url;
    }

    /**
     * create and createDownload build the same task. A download differs only in the file settings
     * that are chained on before start.
     */
    public static HttpTask create(String url) {
        return new HttpTask(url);
    }

    public static HttpTask createDownload(String url) {
        return new HttpTask(url);
    }

    public HttpTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public HttpTask setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /** The body, or null when the url is empty or the request fails. */
    public byte[] fetchBytes() {
        // The url is trimmed, so one made only of spaces also gives null without any network call.
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 counts as failure and gives null, even when a body came
            // with it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The whole body is buffered in memory 4096 bytes at a time, so a large download costs
            // as much memory as its size.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "fetch " + url, e);
            return null;
        } finally {
            // The connection is disconnected on every path, including the early null return for a
            // non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public Bitmap fetchBitmap() {
        byte[] data = fetchBytes();
        // decodeByteArray gives null for bytes it cannot decode, so a null here can mean either a
        // failed request or an unreadable image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Downloads to saveDir/fileName on a thread of its own; the listener hears of the file once it is whole. */
    public void start(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on the new thread; calling fetchBytes on the main thread would
                // block the UI for up to the timeouts.
                byte[] data = fetchBytes();
                if (data == null) {
                    return;
                }
                // The file is written only once the whole body has arrived, so a failed fetch
                // never leaves a partial file behind.
                File file = new File(saveDir, fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.w(TAG, "save " + file, e);
                    return;
                }
                // The listener is called on the download thread, not the caller's, so UI work must
                // be posted from there. It never hears of a fetch or write that failed.
                listener.onDownloaded(file);
            }
        }).start();
    }
}
