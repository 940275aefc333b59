/*
 * isSucceed is true exactly when the body given at construction is non-null, and the body never
 * changes afterwards.
 */
package unnamed;

/** The answer to an HTTP request: its body, null when the request failed. */
public class HttpResponse<T> {
    private final T body;

    public HttpResponse(T body) {
        this.body = body;
    }

    public T get() {
        return body;
    }

    public boolean isSucceed() {
        return body != null;
    }
}
