/*
 * Keeps only the converted body: success stores it and body() returns it.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/** A request's result: the body its converter read from the answer. */
public final class Response2<T> {
    private final T body;

    private Response2(T body) {
        this.body = body;
    }

    public static <T> Response2<T> success(boolean fromCache, T body, Call call, Response rawResponse) {
        return new Response2<>(body);
    }

    public T body() {
        return body;
    }
}
