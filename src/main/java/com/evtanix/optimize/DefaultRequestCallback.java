/*
 * A callback that does nothing on any event and only turns the HTTP body into a string.
 */
package com.evtanix.optimize;

import com.evtanix.lib.http.request.base.Request;

import okhttp3.Response;
import unnamed.RequestCallback;
import unnamed.Response2;

/** The news list's request callback when it is given none: the answer read as text; the loader's listeners get the rest. */
public class DefaultRequestCallback implements RequestCallback<String> {
    @Override
    public void onSuccess(Response2<String> response2) {
    }

    @Override
    public void onError(Response2<String> response2) {
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        // A response without a body yields null. OkHttp's ResponseBody.string reads the whole body
        // into memory and closes it, so the body can be read only once.
        return response.body() != null ? response.body().string() : null;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request2) {
    }

    @Override
    public void onFinish() {
    }
}
