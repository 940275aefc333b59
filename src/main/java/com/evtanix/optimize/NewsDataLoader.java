/*
 * Fetches one page of news asynchronously over OkHttp, turns the JSON reply into a NewsDataStruct
 * through parse, and posts it to every registered StructListener through MainThreadPoster. The
 * RequestCallback given to load is called on OkHttp's callback thread: it converts the body, then
 * gets onSuccess or onError, and onFinish comes last in every case. Status codes for the listeners
 * go through status(), which also posts to the main thread. Because the listener list is
 * copy-on-write, register and unregister may be called from any thread while a posted loop is
 * running.
 */
package com.evtanix.optimize;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import unnamed.HttpRequestBuilder;
import unnamed.MainThreadPoster;
import unnamed.RequestCallback;
import unnamed.Response2;

/**
 * Loads the pages of a quote page's news list (HQNewsList) from the news server: the answer
 * {"data":{"currentPage","pages","nextPage","total","pageItems":[{"title","source","url"}]}} (the stock page's
 * news list's) becomes a NewsDataStruct (the url as the column link) for the registered listeners, on the main thread; a failed
 * request tells them its status (4 failed, 5 timed out, 7 bad data).
 */
public class NewsDataLoader {
    /**
     * Copy-on-write: each posted loop iterates a snapshot, so a listener that unregisters itself
     * inside handleStruct does not break the loop.
     */
    private final List<StructListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Used only as the OkHttp tag of every request this loader makes.
     */
    private final String name;

    public NewsDataLoader(Context context, String name) {
        this.name = name;
    }

    public void register(StructListener listener) {
        // The contains check keeps a listener from being added twice, which would make it receive
        // each page twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(StructListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(String url, final RequestCallback callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(name).build();
        HttpRequestBuilder.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A SocketTimeoutException reports status 5 and any other I/O failure reports
                // status 4. With no response, onError gets null for both the body and the
                // response.
                status(e instanceof SocketTimeoutException ? 5 : 4);
                callback.onError(Response2.success(false, null, call, null));
                callback.onFinish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both start null so that every failure lands in the same error branch below: a
                // non-2xx code, a converter returning null, or a throw from convertResponse or
                // parse.
                Object body = null;
                NewsDataStruct struct = null;
                try {
                    // convertResponse is called only for a 2xx response, and its result is turned
                    // into text with String.valueOf before parsing.
                    body = response.isSuccessful() ? callback.convertResponse(response) : null;
                    struct = body != null ? parse(String.valueOf(body), call.request().url()) : null;
                } catch (Throwable e) {
                    // bad data
                } finally {
                    // The response is closed in finally whatever happened. Later lines only call
                    // isSuccessful(), which reads the status code and still works after closing.
                    response.close();
                }
                if (struct == null) {
                    // Status 7 means the HTTP call succeeded but the body was missing or could not
                    // be parsed. A non-2xx code reports 4, the same as a network failure.
                    status(response.isSuccessful() ? 7 : 4);
                    callback.onError(Response2.success(false, body, call, response));
                } else {
                    // Copied into a final local because the lambda below cannot capture struct,
                    // which is reassigned above.
                    final NewsDataStruct result = struct;
                    MainThreadPoster.post(() -> {
                        for (StructListener listener : listeners) {
                            listener.handleStruct(result);
                        }
                    });
                    // onSuccess runs at once on the network thread, so it may run before the
                    // listeners receive the struct on the main thread.
                    callback.onSuccess(Response2.success(false, body, call, response));
                }
                // Reached from both branches, always after onSuccess or onError.
                callback.onFinish();
            }
        });
    }

    private void status(final int status) {
        MainThreadPoster.post(() -> {
            for (StructListener listener : listeners) {
                listener.changeInfoStatus(status);
            }
        });
    }

    /** The page's struct; a next page given as a query (code=...&page=2) is the list's address with it. */
    static NewsDataStruct parse(String body, HttpUrl url) throws Exception {
        // getJSONObject and getJSONArray throw when data or pageItems is missing, and load catches
        // that as bad data. Inside an item, optString turns a missing field into an empty string
        // instead of throwing.
        JSONObject data = new JSONObject(body).getJSONObject("data");
        JSONArray items = data.getJSONArray("pageItems");
        String[] titles = new String[items.length()];
        String[] sources = new String[items.length()];
        String[] links = new String[items.length()];
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            titles[i] = item.optString("title");
            sources[i] = item.optString("source");
            links[i] = item.optString("url");
        }
        NewsDataStruct struct = new NewsDataStruct();
        struct.setColumn("title", titles);
        struct.setColumn("source", sources);
        // setColumn sets the row count from each array's length. The three arrays have the same
        // length, so the row count equals the number of items.
        struct.setColumn("link", links);
        // If total is absent, the count of items on this page is used, e.g. 20 items with no total
        // gives 20.
        struct.setTotalCount(data.optInt("total", items.length()));
        // Page numbers are stored as strings and default to page 1 of 1 when they are absent.
        struct.getParams().put("currentPage", data.optString("currentPage", "1"));
        struct.getParams().put("pages", data.optString("pages", "1"));
        // optString returns an empty string when nextPage is missing, and that empty value is
        // stored as it is.
        String nextPage = data.optString("nextPage");
        // An absolute http link is kept as it is. Otherwise the value replaces the whole query of
        // the request URL, e.g. a request to .../news?code=600000&page=1 with nextPage
        // "code=600000&page=2" stores .../news?code=600000&page=2.
        struct.getParams().put("nextPage", nextPage.isEmpty() || nextPage.startsWith("http") ? nextPage
                : url.newBuilder().query(nextPage).build().toString());
        return struct;
    }
}
