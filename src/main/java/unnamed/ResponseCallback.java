/*
 * Subclasses override onSuccess and onFailure, which do nothing by default. Overriding onResponse
 * itself skips that split. The tag is passed along unchanged.
 */
package unnamed;

/** Hears the answer to an HTTP request: onResponse, which by default tells success from failure. */
public abstract class ResponseCallback<T> {
    public void onResponse(int tag, HttpResponse<T> response) {
        if (response.isSucceed()) {
            onSuccess(tag, response);
        } else {
            onFailure(tag, response);
        }
    }

    public void onSuccess(int tag, HttpResponse<T> response) {
    }

    public void onFailure(int tag, HttpResponse<T> response) {
    }
}
