/*
 * Holds the process-wide HTTP settings in one instance. The chainable setters store values in
 * volatile fields, and the getters hand them to requests. getOkHttpClient makes a plain client
 * when none was set. The executor is a cached thread pool that adds threads as tasks arrive, and
 * nothing here shuts it down.
 */
package unnamed;

import com.evtanix.lib.http.cache.CacheMode;
import com.evtanix.lib.http.request.PostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP set-up (made by HttpClientSetup at start): the OkHttp client, the cache mode,
 * the retry count and the executor requests run on.
 */
public final class HttpRequestBuilder {
    private static final HttpRequestBuilder INSTANCE = new HttpRequestBuilder();
    private volatile OkHttpClient okHttpClient;
    /**
     * Requests are not cached until a mode is set.
     */
    private volatile CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * The count starts at 0, meaning no retries until it is set.
     */
    private volatile int retryCount;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpRequestBuilder() {
    }

    public static HttpRequestBuilder getInstance() {
        return INSTANCE;
    }

    /** A form POST to url, sent on this client. */
    public static <T> PostRequest<T> post(String url) {
        // This method is static, and only the URL reaches the request. The client, cache mode and
        // retry count held here are not passed to it.
        return new PostRequest<>(url);
    }

    public HttpRequestBuilder setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        // A client made here is replaced by any later setOkHttpClient call.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public HttpRequestBuilder setCacheMode(CacheMode mode) {
        this.cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpRequestBuilder setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
