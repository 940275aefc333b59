/*
 * Runs an HTTP request either synchronously through execute or asynchronously once setCallback is
 * called. setCallback stores the callback and posts runRequest to the UI thread. runRequest
 * signals onStart, prepares the call and issues requestAsync. The result comes back through
 * onSuccess or onError, which repost to the UI thread so the callback always sees its events
 * there.
 */
package unnamed;

import com.evtanix.lib.http.request.base.Request;

public class AbstractRequestTask<T> extends AbstractRequest<T> {
    public AbstractRequestTask(Request<T, ? extends Request> request) {
        super(request);
    }

    /**
     * Each terminal delivery calls the result method first and then onFinish, so onFinish is the
     * last event the callback gets.
     */
    private void deliverSuccess(Response2 response) {
        callback.onSuccess(response);
        callback.onFinish();
    }

    private void deliverError(Response2 response) {
        callback.onError(response);
        callback.onFinish();
    }

    private void runRequest() {
        callback.onStart(request);
        try {
            prepareCall();
        } catch (Throwable throwable) {
            // A failing prepareCall is delivered through onError with an error response, followed
            // by onFinish.
            Response2<T> result = Response2.error(false, call, null, throwable);
            deliverError(result);
            return;
        }
        requestAsync();
    }

    @Override
    public void onSuccess(Response2<T> response) {
        runOnUiThread(() -> deliverSuccess(response));
    }

    @Override
    public void onError(Response2<T> response) {
        runOnUiThread(() -> deliverError(response));
    }

    @Override
    public Response2<T> execute() {
        try {
            prepareCall();
        } catch (Throwable throwable) {
            // The synchronous path reports a failing prepareCall as an error response rather than
            // throwing, and it never touches the callback.
            return Response2.error(false, call, null, throwable);
        }
        return requestSync();
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        // The callback must be assigned before runRequest is posted, because runRequest and both
        // deliver methods read this field.
        this.callback = callback;
        runOnUiThread(() -> runRequest());
    }
}
