/*
 * Sends each news request on the shared thread pool through its inner client, which fetches the
 * whole body over HTTP, writes first-page bodies to a cache file, parses them and reports states
 * through updateState. A generation counter shared by cancel and requestNews lets cancelRequest
 * drop the answers of requests already in flight. Subclasses override onStateChange and
 * onNewsResponse to draw rows, and both run on a pool thread, not on the calling thread.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.lgt.FenshiListBaseContent;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.NewsResponse;
import unnamed.NewsResponseParser;
import unnamed.ThreadPool;

/**
 * The base of a stock page's news list: its news client asks the news server for a page in the
 * background and hands the states of the request to onStateChange (7 the server answered, then 2 the
 * rows are handed over by onNewsResponse; 5 timed out, 6 failed), keeping the first page's answer in
 * the list's cache file. Rows are the item layout's (view_fenshi_ggnews_item).
 */
public abstract class FenshiNewsGroupBase extends FenshiListBaseContent {
    public static final int STATE_ROWS = 2;
    public static final int STATE_TIMEOUT = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_ANSWERED = 7;
    /**
     * Used for both the connect and the read timeout; either one running out raises
     * SocketTimeoutException, which becomes state 5.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Subclasses may replace this with another row layout.
     */
    protected int itemLayoutId = R.layout.view_fenshi_ggnews_item;
    /** How an article opens: 3 sends an article without copyright (copyright 0) to the browser frame. */
    protected int openUrlType;
    /**
     * One client per list, so cancelRequest affects every request this list has sent.
     */
    protected final NewsClient newsClient = new NewsClient();

    public FenshiNewsGroupBase(Context context) {
        super(context);
    }

    public FenshiNewsGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiNewsGroupBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The list's name. */
    public abstract String getClassName();

    /** The server's rows (called on the client's thread). */
    public void onNewsResponse(NewsResponse response) {
    }

    /**
     * Called from the client's pool thread, so UI work in onStateChange has to be moved to the
     * main thread.
     */
    public void updateState(int state) {
        onStateChange(state);
    }

    public void onStateChange(int state) {
    }

    public void stopLoading() {
        reset();
    }

    /** Drops the answers of the requests sent so far. */
    public void cancelRequest() {
        newsClient.cancel();
    }

    /** Asks the next page (the address the last answer named). */
    public void requestNextPage(String url, NewsResponseParser parser) {
        // No cache location is given and nextPage is true, so a next page is never written to the
        // cache.
        newsClient.requestNews(url, parser, null, null, true);
    }

    /** A row's time (ctime, seconds since 1970) in milliseconds; 0 when it is none. */
    public long parseCtime(String ctime) {
        // A null ctime (NullPointerException) and non-digits (NumberFormatException) both end in
        // 0; surrounding spaces are trimmed, so " 120 " gives 120000.
        try {
            return Long.parseLong(ctime.trim()) * 1000;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A row's time as the list shows it: HH:mm today, MM-dd HH:mm before; "" without one. */
    public String getRefreshShowTime(String ctime) {
        long time = parseCtime(ctime);
        // Zero, negative and unparsable times show no time.
        if (time <= 0) {
            return "";
        }
        Calendar row = Calendar.getInstance();
        row.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Same year and same day of year in the default time zone count as today, so a time from
        // the day before shows as MM-dd HH:mm.
        boolean today = row.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && row.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // A new formatter is made on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Sends the list's requests on the thread pool; an answer of a cancelled request is dropped. */
    public class NewsClient {
        /**
         * Raised by cancel. A request keeps the value it saw when it was sent and is answered only
         * while the two still match: sent at 3, a cancel makes it 4, and that answer is dropped.
         */
        private int generation;

        synchronized void cancel() {
            generation++;
        }

        /**
         * Synchronized like cancel, so a pool thread sees the latest count.
         */
        private synchronized boolean current(int sent) {
            return sent == generation;
        }

        /**
         * Asks url and reads the answer with the parser; the first page's answer (nextPage false) is also
         * written to cacheDir + cacheFile, where the list reads it at its next showing.
         */
        public void requestNews(final String url, final NewsResponseParser parser, final String cacheDir,
                                final String cacheFile, final boolean nextPage) {
            final int sent;
            synchronized (this) {
                // Read before the task is queued, so a cancel made after requestNews returns
                // always drops this answer.
                sent = generation;
            }
            // Everything below runs off the calling thread, the state callbacks included.
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] body;
                    try {
                        body = get(url);
                    } catch (SocketTimeoutException e) {
                        answer(sent, STATE_TIMEOUT, null);
                        return;
                    } catch (IOException | RuntimeException e) {
                        answer(sent, STATE_FAILED, null);
                        return;
                    }
                    // Only first pages with both cache names given are cached. The write comes
                    // before parsing, so a body the parser can't read still lands in the cache.
                    if (!nextPage && cacheDir != null && cacheFile != null) {
                        // FileOutputStream truncates, so any earlier cache file is replaced by
                        // this body.
                        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, cacheFile))) {
                            out.write(body);
                        } catch (IOException e) {
                            // the list is shown without a cache
                        }
                    }
                    // The parser runs on the pool thread; if it throws, the exception leaves run
                    // and no state is reported.
                    answer(sent, STATE_ANSWERED, parser.parse(new ByteArrayInputStream(body)));
                }
            });
        }

        private void answer(int sent, int state, NewsResponse response) {
            // Stale answers report nothing at all, not even a failure state.
            if (!current(sent)) {
                return;
            }
            // A success is reported as 7, then the rows, then 2; a failure gets only its own
            // state.
            updateState(state);
            if (state == STATE_ANSWERED) {
                onNewsResponse(response);
                updateState(STATE_ROWS);
            }
        }

        private byte[] get(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // Only 200 is accepted; any other code, even another 2xx, throws and becomes state
                // 6.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads in 4 KB chunks until the end of the stream, so the whole body is held
                    // in memory before it is parsed or cached.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toByteArray();
                }
            } finally {
                // Runs on every path, on success and on exception alike.
                connection.disconnect();
            }
        }
    }
}
