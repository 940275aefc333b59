/*
 * get only wraps the URL in a new HttpRequest, and the class holds no state.
 */
package unnamed;

/** The app's HTTP requests: a request to a URL, sent through the app's OkHttp client. */
public final class HttpClient {
    private HttpClient() {
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url);
    }
}
