/*
 * Builds a form-encoded POST from the base request's state at send time. Every parameter becomes a
 * form field, in insertion order, and each header is set on the OkHttp builder.
 */
package com.evtanix.lib.http.request;

import com.evtanix.lib.http.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

/** A form POST: the parameters as the form body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces any earlier value with the same name, so each name is sent once.
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
