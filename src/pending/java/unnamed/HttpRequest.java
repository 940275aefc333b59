package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    /**
     * Timeouts start at -1, meaning unset; the setters allow only 0 or more, so -1 can never be
     * set again once a value is given.
     */
    private String url;
    private Map<String, String> params;
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> headers;

    public HttpRequest(String url) {
        this.url = url;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * params may be null when the single-argument constructor was used.
     */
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

    /**
     * Rejects negative values; 0 is allowed.
     */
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

    /**
     * Replaces the whole map. Passing null makes addHeader, setUserAgent and getHeader throw.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * Overwrites any User-Agent that was already there.
     */
    public void setUserAgent(String userAgent){
        this.headers.put("User-Agent", userAgent);
    }

    /**
     * Keeps the caller's params map itself, so later changes to it show up in the body.
     */
    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<>();
    }
}
