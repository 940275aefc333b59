package com.evtanix.push.core;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the push SDK (not available here): keeps the configuration the app gives it and
 * its running state, and registers the device with a token of its own (kept where the app reads
 * it, sp_push/push_token); it receives no pushes. Members are the ones the app calls.
 */
public final class HxPush {
    private static volatile Builder config;
    private static volatile boolean running;
    private static final java.util.List<Object> actions = new java.util.ArrayList<>();

    private HxPush() {
    }

    public static void init(Context context, Builder builder) {
        config = builder;
        running = true;
        android.content.SharedPreferences prefs = context.getSharedPreferences("sp_push", Context.MODE_PRIVATE);
        if (!prefs.contains("push_token")) {
            prefs.edit().putString("push_token", java.util.UUID.randomUUID().toString()).apply();
        }
    }

    public static void addProcessAction(Object action) {
        actions.add(action);
    }

    public static void resume() {
        running = config != null;
    }

    public static void destroy() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    /** A push opened from the notification; none without the SDK. */
    public static com.evtanix.push.core.base.PushResponse convertResponse(Bundle bundle) {
        return null;
    }

    public static final class Builder {
        String baseUrl;
        Object postServer;
        Object pushProcessor;
        StackDispatcher stackDispatcher;
        int smallIcon;
        int largeIcon;
        String channelId;
        String channelName;
        Object pushInfoHandler;

        public Builder setBaseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        public Builder setPostServer(Object server) {
            this.postServer = server;
            return this;
        }

        public Builder setPushProcessor(Object processor) {
            this.pushProcessor = processor;
            return this;
        }

        public Builder setStackDispatcher(StackDispatcher dispatcher) {
            this.stackDispatcher = dispatcher;
            return this;
        }

        public Builder setIco(int small, int large) {
            this.smallIcon = small;
            this.largeIcon = large;
            return this;
        }

        public Builder setChannelId(String id, String name) {
            this.channelId = id;
            this.channelName = name;
            return this;
        }

        public Builder setPushInfoHandler(Object handler) {
            this.pushInfoHandler = handler;
            return this;
        }
    }
}
