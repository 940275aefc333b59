/*
 * OkHttp interceptor that writes one line before a request goes out and one after its response
 * arrives, through a java.util.logging Logger named by the tag. At NONE the request passes
 * straight through. Any other print level logs the method and url, and HEADERS or BODY also append
 * the request headers. The response line gives the status, the url and the elapsed milliseconds.
 */
package com.evtanix.lib.http.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the app's HTTP requests and responses under a tag: nothing, the lines, the headers or the
 * whole exchange (print level), at a java.util.logging level.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    /**
     * Volatile so a level set on one thread is seen by intercept calls running on OkHttp's
     * threads.
     */
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level logLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        this.logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        this.printLevel = level;
    }

    public void setLogLevel(java.util.logging.Level level) {
        this.logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(logLevel, "--> " + request.method() + " " + request.url()
                + (printLevel.ordinal() >= Level.HEADERS.ordinal() ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log(logLevel, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
