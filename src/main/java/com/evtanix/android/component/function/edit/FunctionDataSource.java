/*
 * Talks to the function server over OkHttp. url() builds the address from a string resource,
 * adding userId for a logged-in user, and send() enqueues the call on a client shared by all
 * instances. A successful body is handed back on the main thread, where an Answer parses it with
 * Gson and feeds the caller's consumer. Any exception from parsing or from the consumer is printed
 * and dropped, so the consumer only ever hears complete results.
 */
package com.evtanix.android.component.function.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.UserInfo;

/**
 * The user's function list on the function server (function_list_url, by user id; a guest's is the usual one):
 * asked for, and saved as the statistics ids of the user's functions in their order (function_upload_url,
 * config=). Answers come back on the main thread; a failed request answers nothing, and the page keeps what it shows.
 */
public class FunctionDataSource {
    /**
     * Static, so every instance shares one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /** The list as the server last gave it (the page sets it after each load). */
    public String oldConfig;

    public <T> void requestFunctionList(Context context, final Consumer<T> consumer, final Class<T> type) {
        HttpUrl url = url(R.string.function_list_url, false);
        if (url == null) {
            // Without an address the consumer is never called.
            return;
        }
        send(url, new Answer() {
            @Override
            void onAnswer(String body) throws Exception {
                consumer.accept(gson.fromJson(body, type));
            }
        });
    }

    /**
     * Sends the list; the consumer hears the server's code. True when it cannot be sent (no logged-in user):
     * the page then stays as it is.
     */
    public boolean UploadConfig(View view, String config, final Consumer<Integer> consumer) {
        HttpUrl url = url(R.string.function_upload_url, true);
        if (url == null) {
            return true;
        }
        // HttpUrl encodes the config value as a query parameter.
        send(url.newBuilder().addQueryParameter("config", config).build(), new Answer() {
            @Override
            void onAnswer(String body) throws Exception {
                // A code missing from the JSON reads as 0, the int default Gson leaves.
                consumer.accept(gson.fromJson(body, UploadResult.class).code);
            }
        });
        return false;
    }

    /** The link with the user's id (none for a guest: the server's usual list; null when a user is needed). */
    private HttpUrl url(int urlRes, boolean userNeeded) {
        UserInfo user = MiddlewareProxy.getUserInfo();
        // No user object counts as a guest. For a guest, the list address is the bare resource
        // address, while the upload address is null.
        boolean guest = user == null || user.isGuest();
        HttpUrl base = HttpUrl.parse(HexinApplication.getInstance().getString(urlRes));
        // A resource string that HttpUrl can't parse also gives null.
        if (base == null || (guest && userNeeded)) {
            return null;
        }
        return guest ? base : base.newBuilder().addQueryParameter("userId", user.getUserId()).build();
    }

    private void send(HttpUrl url, final Answer answer) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread and the response is closed before
                // posting, so the connection is released whether or not the answer runs.
                final String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                response.close();
                if (body == null) {
                    return;
                }
                mainHandler.post(() -> {
                    try {
                        answer.onAnswer(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private abstract static class Answer {
        abstract void onAnswer(String body) throws Exception;
    }

    private static class UploadResult {
        int code;
    }
}
