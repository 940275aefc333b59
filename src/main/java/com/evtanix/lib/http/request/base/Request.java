/*
 * Base of the library's requests. Subclasses turn the url, headers and parameters into an OkHttp
 * request, and execute enqueues it on the client from HttpRequestBuilder. headers and params
 * return the subclass type R, so a chain keeps its concrete type. Conversion happens on OkHttp's
 * callback thread; only the final onResponse call is posted to the main thread.
 */
package com.evtanix.lib.http.request.base;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import unnamed.ConverterBase;
import unnamed.HttpRequestBuilder;
import unnamed.MainThreadPoster;
import unnamed.RequestHeaders;
import unnamed.Response2;

/**
 * A request of the app's HTTP library (made by HttpRequestBuilder, e.g. for
 * the first page's slide notice): its url, headers and parameters; execute sends it on the shared
 * OkHttp client. A 404, a status of 500 or above, or a failed call reaches no callback; else the
 * callback's converter reads the body and onResponse gets it on the main thread.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    /**
     * Insertion-ordered: a key added again replaces its value but keeps its first position.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(RequestHeaders requestHeaders) {
        headers.putAll(requestHeaders.getHeaders());
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> values) {
        params.putAll(values);
        return (R) this;
    }

    /** The OkHttp request with this request's url, headers and parameters. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final ConverterBase<T> callback) {
        // generateRequest runs here, so headers or params added after execute do not reach this
        // call.
        HttpRequestBuilder.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // For example, 404, 500 or 503 close the body and stop; other codes, 400 or 403
                // included, go on to conversion.
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    return;
                }
                try {
                    final Response2<T> result = Response2.success(false, callback.convertResponse(response), call, response);
                    MainThreadPoster.post(() -> callback.onResponse(result));
                } catch (Throwable e) {
                    response.close();
                }
            }
        });
    }
}
