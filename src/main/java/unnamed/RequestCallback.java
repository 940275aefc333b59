/*
 * Hooks for a request's start, converting the raw OkHttp response into T, success, error and
 * finish.
 */
package unnamed;

import com.evtanix.lib.http.request.base.Request;

import okhttp3.Response;

/**
 * <p>描述：网络请求返回接口</p>
 */
public interface RequestCallback<T> {

    void onSuccess(Response2<T> response);

    void onError(Response2<T> response);

    T convertResponse(Response response) throws Throwable;

    void onStart(Request<T, ? extends Request> request);

    void onFinish();
}
