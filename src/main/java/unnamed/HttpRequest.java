/*
 * Holds one GET request's URL, query parameters and headers, and sends it through the shared
 * OkHttp client from HttpRequestBuilder. execute appends the encoded parameters to the URL, copies
 * the headers, and returns the body text or null. enqueue wraps execute and posts the result to
 * the main looper. It runs on the builder's executor when async is set, and on the calling thread
 * otherwise; request and send lead to it. addParam, addParams, setApi and setAsync return this so
 * calls can be chained.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private String url;
    private Map<String, String> params;
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> headers;
    private boolean async;
    private String api;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks a timeout never set; the setters accept only zero or more.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        // Starts as an empty map so addHeader and setUserAgent work before any setHeaders call.
        this.headers = new HashMap<>();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getBodyString() {
        return HttpUtils.encodeParams(params);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHeader(String name){
        return headers.get(name);
    }

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = timeout;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setReadTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = timeout;
    }

    public void setHeaders(Map<String, String> headers) {
        // Replaces the map, so later addHeader and setUserAgent calls write into the map passed
        // here.
        this.headers = headers;
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void setUserAgent(String userAgent){
        this.headers.put("User-Agent", userAgent);
    }

    /**
     * The given params map is used as is, and addParam later writes into it.
     */
    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }

    /** Adds a query parameter (GET) to the request; returns this request. */
    public HttpRequest addParam(String key, String value) {
        if (params == null) {
            // A lazily created LinkedHashMap keeps insertion order.
            // addParam("a","1").addParam("b",null) stores a=1 and then b with an empty value. A
            // repeated key replaces the value but keeps its first position.
            params = new LinkedHashMap<>();
        }
        params.put(key, value == null ? "" : value);
        return this;
    }

    public HttpRequest addParams(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // Each entry goes through addParam, so null values here also become "".
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /** The server interface the request is for (an ApiUrls name). */
    public HttpRequest setApi(String api) {
        this.api = api;
        return this;
    }

    /** Whether {@link #enqueue} runs the request on the app's HTTP executor (else on the caller's thread). */
    public HttpRequest setAsync(boolean async) {
        this.async = async;
        return this;
    }

    /** Sends the request (a GET with the parameters in the query) and returns the body, or null when it fails. */
    public String execute() {
        String body = getBodyString();
        // With body "a=1", url "list" becomes "list?a=1" and "list?x=2" becomes "list?x=2&a=1". A
        // null or empty body leaves the url unchanged.
        Request.Builder builder = new Request.Builder()
                .url(body == null || body.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // builder.header replaces any earlier value for the same name, so each header name is
            // sent once.
            builder.header(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response after the body is read.
        try (Response response = HttpRequestBuilder.getInstance().getOkHttpClient().newCall(builder.build()).execute()) {
            // A non-2xx status, a missing body and an exception all end as null, so callers cannot
            // tell these cases apart.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, which covers OkHttp rejecting a malformed url in
            // Request.Builder.url.
            Logger.info("HttpRequest", "request failed: " + url + " " + e);
            return null;
        }
    }

    /** Sends the request and hands the response to callback on the main thread. */
    public void enqueue(final ResponseCallback<String> callback) {
        Runnable call = () -> {
            final String body = execute();
            // The callback always gets code 0 and an HttpResponse of a possibly null body. It is
            // posted even in sync mode, so it runs on a later main-loop turn rather than inside
            // enqueue.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(0, new HttpResponse<>(body)));
        };
        if (async) {
            HttpRequestBuilder.getInstance().getExecutor().execute(call);
        } else {
            // The synchronous path blocks the caller for the whole network call.
            call.run();
        }
    }

    public void request(ResponseCallback<String> callback) {
        // Same as enqueue, so it honours whatever async flag is set.
        enqueue(callback);
    }

    /** Sends the request on the app's HTTP executor; the callback hears the answer on the main thread. */
    public void send(ResponseCallback<String> callback) {
        // Sets async to true on this object for good, so later enqueue calls also run on the
        // executor.
        setAsync(true).enqueue(callback);
    }
}
