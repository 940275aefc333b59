/*
 * Two-step request callback: convertResponse turns the raw OkHttp response into T and may throw,
 * and onResponse receives the wrapped result.
 */
package unnamed;

import okhttp3.Response;

/** A request's callback: reads the answer's body into T and takes the result on the main thread. */
public abstract class ConverterBase<T> {
    public abstract T convertResponse(Response response) throws Throwable;

    public abstract void onResponse(Response2<T> response);
}
