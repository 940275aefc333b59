/*
 * OkHttp's string() reads the whole body into memory and closes it, so a response can be read this
 * way only once.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads an answer's body as text; null when it has none. */
public class OkHttpBodyReader {
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
