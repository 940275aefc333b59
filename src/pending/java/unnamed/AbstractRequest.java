/*
 * Wraps one HTTP request around an OkHttp Call that runs either synchronously or through OkHttp's
 * asynchronous enqueue. prepareCall must come first: it may succeed only once, and it sets the
 * rawCall that enqueueCall and executeSync use. A 404 or any status of 500 or above becomes an
 * error result. Other responses are turned into a body by the request's converter, else by its
 * callback, else by a default string reader. Socket timeouts are retried with a fresh raw call
 * until retryCount reaches the request's limit, and cancel stops the current call and any retried
 * call.
 */
package unnamed;

import com.evtanix.lib.http.exception.HttpException;
import com.evtanix.lib.http.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class AbstractRequest<T> implements HttpCall<T> {
    public Request<T, ? extends Request> request;

    /**
     * Current OkHttp call; each timeout retry replaces it with a new call from the request.
     */
    public Call rawCall;

    /**
     * Set by the first prepareCall; any later prepareCall throws.
     */
    public boolean executed;
    public volatile boolean canceled;
    public RequestCallback<T> callback;

    /**
     * Timeout retries used so far, counted against request.getRetryCount().
     */
    public volatile int retryCount = 0;

    public AbstractRequest(Request<T, ? extends Request> request) {
        this.request = request;
    }

    private T parseResponse(Response response) throws Throwable {
        // Conversion order is the request's converter, then its callback's convertResponse, then
        // OkHttpBodyReader.
        ResponseConverter<T> convert = request.getConverter();
        if (convert != null) {
            return convert.convertResponse(response);
        }

        RequestCallback<T> callback1 = request.getCallback();
        if (callback1 != null) {
            return callback1.convertResponse(response);
        }

        OkHttpLog.debug("callback == null, do you forget to call Request#converter(Converter<T>) ?, use default StringConvert ");
        return (T) new OkHttpBodyReader().convertResponse(response);
    }

    @Override
    public synchronized Call prepareCall() throws Throwable {
        if (executed) {
            throw HttpException.COMMON("Already executed!");
        }
        executed = true;

        rawCall = request.getRawCall();
        // A cancel that arrived before the raw call existed is applied here, so the returned call
        // is already canceled.
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    @Override
    public boolean interceptResponse(Call call, Response response) {
        // Subclasses return true to take over a response, and enqueueCall then neither parses it
        // nor reports a result.
        return false;
    }

    @Override
    public void cancel() {
        canceled = true;
        // Read once into a local so that the null check and cancel act on the same call even if a
        // retry replaces rawCall.
        Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }


    /**
     * rawCall must already have been set by prepareCall.
     */
    public void enqueueCall() {
        rawCall.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, final IOException e) {
                // 超时重试
                if (e instanceof SocketTimeoutException) {
                    // With a limit of 2, the first two timeouts retry and the third falls through
                    // to the error path.
                    if (retryCount < request.getRetryCount()) {
                        retryCount++;
                        rawCall = request.getRawCall();
                        if (canceled) {
                            rawCall.cancel();
                        } else {
                            // The new call reuses this callback, so its failures and responses
                            // come back here; if a cancel arrives during a retry, the new call is
                            // canceled and nothing is reported.
                            rawCall.enqueue(this);
                        }
                        return;
                    }
                }
                // Failures of a canceled call are not reported.
                if (!call.isCanceled()) {
                    Response2<T> errorResult = Response2.error(false, call, null, e);
                    AbstractRequest.this.onError(errorResult);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    // 404s and server errors are reported as NET_ERROR together with the response,
                    // and the body is not parsed.
                    Response2<T> errorResult = Response2.error(false, call, response, HttpException.NET_ERROR());
                    onError(errorResult);
                } else {
                    if (interceptResponse(call, response)) {
                        return;
                    }
                    try {
                        T body = parseResponse(response);
                        Response2<T> success = Response2.success(false, body, call, response);
                        AbstractRequest.this.onSuccess(success);
                    } catch (Throwable e) {
                        // A converter failure becomes an error result that still carries the
                        // response.
                        Response2<T> errorResult = Response2.error(false, call, response, e);
                        onError(errorResult);
                    }
                }
            }
        });
    }

    @Override
    public boolean isCanceled() {
        // The flag covers cancel requests; otherwise the raw call's own state is read under the
        // lock that prepareCall also holds.
        if (canceled) {
            return true;
        } else {
            synchronized (this) {
                return rawCall != null && rawCall.isCanceled();
            }
        }
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    public Response2<T> executeSync() {

        try {
            // Blocks the calling thread, and rawCall must already have been set by prepareCall.
            Response response = rawCall.execute();
            int code = response.code();
            if (code == 404 || code >= 500) {
                return Response2.error(false, rawCall, response, HttpException.NET_ERROR());
            } else {
                T body = parseResponse(response);
                return Response2.success(false, body, rawCall, response);
            }
        } catch (Throwable e) {
            // 同步请求 超时重试
            if (e instanceof SocketTimeoutException) {
                if (retryCount < request.getRetryCount()) {
                    retryCount++;
                    rawCall = request.getRawCall();
                    if (canceled) {
                        rawCall.cancel();
                    } else {
                        // Recurses with the new call, so each attempt increments retryCount until
                        // the limit, after which the last timeout is returned as an error.
                        return executeSync();
                    }
                    // If canceled, the new call is canceled and the timeout is returned without
                    // another attempt.
                    return Response2.error(false, rawCall, null, e);
                }
            }
            return Response2.error(false, rawCall, null, e);
        }
    }

    public void runOnExecutor(Runnable runnable) {
        // Hands the runnable to the executor held by the shared HttpRequestBuilder instance.
        HttpRequestBuilder.getInstance().getExecutor().execute(runnable);
    }
}
