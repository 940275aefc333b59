/*
 * Builds analytics records and sends them over HTTP. record() starts each JSON object with the app
 * key, device id and current time, and the caller adds its own fields. post() then writes the
 * record to UmsSettings.urlPrefix plus a path. If the post fails, postOrKeep calls keep(), which
 * wraps the record under a kind key and hands it to HistoryFileOperator. postHistoryLog later
 * resends that file through UploadHistoryLog. Switches, prefix and timeout are read from
 * UmsSettings on every call.
 */
package com.wbtech.ums;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evtanix.lib.utils.ThreadUtils;

import unnamed.SdkInitializer;
import unnamed.UmsSettings;

/**
 * The analytics agent (a plain stand-in for the analytics SDK's core): the builder of an event's
 * extend data, and the records UmsConfig.configurate sends. Each record is posted as JSON to
 * UmsSettings.urlPrefix plus its path; one that cannot be posted (no network, no server, uploads
 * off) is kept in the history file, which postHistoryLog sends again. The POINT mode fetches the
 * visual points for PointConfigManager.
 */
public final class UmsAgent {
    private static final String TAG = "UmsAgent";
    /**
     * Name under Context.getFilesDir() that historyFile resolves. keep and postHistoryLog both use
     * this path, so renaming it strands the records already kept under the old name.
     */
    public static final String HISTORY_FILE = "ums_history";

    /** The application context the SDK runs in. */
    public static Context globalContext;

    public enum LogLevel { Verbose, Debug, Info, Warn, Error }

    public enum PointMode { NORMAL, POINT }

    public enum SendPolicy { POST_ONSTART, POST_NOW, POST_INTERVAL }

    private UmsAgent() {
    }

    public static String historyFile(Context context) {
        return new File(context.getFilesDir(), HISTORY_FILE).getAbsolutePath();
    }

    /**
     * Runs on the calling thread and passes the reply straight to PointConfigManager, so a failed
     * request hands it null. Nothing is kept for a retry.
     */
    public static void updateOnlinePointConfig() {
        PointConfigManager.getInstance().setConfig(post("/getPointConfig", record()));
    }

    /**
     * The reply is only logged. With updateServerConfig off, no request is made at all.
     */
    public static void updateOnlineConfig(Context context) {
        if (UmsSettings.updateServerConfig) {
            CobubLog.d(TAG, "online config " + post("/getOnlineConfiguration", record()));
        }
    }

    public static void postHistoryLog(Context context) {
        UploadHistoryLog.uploadData(historyFile(context));
    }

    /**
     * Posts on the calling thread. On failure the record, with OS release, model and app version,
     * is kept under clientData.
     */
    public static void postClientData(Context context) {
        JSONObject data = record();
        put(data, JsonKeyConstants.OS_VERSION, Build.VERSION.RELEASE);
        put(data, JsonKeyConstants.DEVICE_NAME, Build.MODEL);
        put(data, JsonKeyConstants.VERSION, AppInfo.getVersion());
        postOrKeep(context, "clientData", "/postClientData", data);
    }

    /** With uploadError set, an uncaught error is kept as an errorInfo record before the app stops. */
    public static void onError(final Context context) {
        if (!UmsSettings.uploadError) {
            return;
        }
        // The earlier handler is captured so the crash still reaches it after the record is kept.
        // Calling onError twice puts a second handler in front of the first, and each crash is
        // then kept twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            JSONObject data = record();
            put(data, "stacktrace", android.util.Log.getStackTraceString(error));
            // Kept rather than posted, so no network request runs on the crashing thread.
            keep(context, "errorInfo", data);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void update(Context context) {
        if (UmsSettings.autoUpdate) {
            CobubLog.d(TAG, "update " + post("/getApplicationUpdate", record()));
        }
    }

    public static void bindUserid(Context context, String userId) {
        // A null or empty id neither posts nor keeps anything.
        if (userId == null || userId.isEmpty()) {
            return;
        }
        JSONObject data = record();
        put(data, JsonKeyConstants.USER_ID, userId);
        postOrKeep(context, "userInfo", "/postUserid", data);
    }

    /**
     * Records an event (a click on a visual point: its id and name) with the user's mobile number
     * and account, posted off the main thread, or kept in the history file when not taken.
     */
    public static void onEventWithNoBuriedPoint(final Context context, String eventId, String label, String mobile,
                                                String account, String extend) {
        // The record is built on the calling thread, so its time is the moment of the call, not of
        // the post. A null label, mobile, account or extend leaves that key out, because
        // org.json's put removes a key given null.
        final JSONObject data = record();
        put(data, "event_identifier", eventId);
        put(data, "label", label);
        put(data, "mobile", mobile);
        put(data, "account", account);
        // extend is stored as a string holding JSON text, such as ExtendDataBuilder.build()
        // returns, not as a nested object.
        put(data, JsonKeyConstants.EXT_ARGS, extend);
        ThreadUtils.getThreadPool().execute(() -> postOrKeep(context, "eventInfo", "/postEvent", data));
    }

    /** Posts data to the analytics server; the reply, or null when it was not taken. */
    static String post(String path, JSONObject data) {
        // With uploads off or no prefix, returns null without any I/O. Callers read null as not
        // taken and keep the record.
        if (!UmsSettings.uploadEnabled || UmsSettings.urlPrefix == null || UmsSettings.urlPrefix.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UmsSettings.urlPrefix + path).openConnection();
            connection.setConnectTimeout(UmsSettings.httpUrlConnectTimeout);
            connection.setReadTimeout(UmsSettings.httpUrlConnectTimeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, including other 2xx codes, counts as not taken.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return reply.toString("utf-8");
        } catch (Exception e) {
            CobubLog.e(TAG, path + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only a null reply leads to keep, so a 200 reply with an empty body counts as taken.
     */
    private static void postOrKeep(Context context, String key, String path, JSONObject data) {
        if (post(path, data) == null) {
            keep(context, key, data);
        }
    }

    /**
     * Wraps the single record as {key: [record]}. For example, a failed bindUserid writes
     * {"userInfo": [the record]} to the history file.
     */
    private static void keep(Context context, String key, JSONObject data) {
        JSONObject history = new JSONObject();
        put(history, key, new JSONArray().put(data));
        HistoryFileOperator.getInstance().write(history, historyFile(context));
    }

    private static JSONObject record() {
        JSONObject data = new JSONObject();
        put(data, JsonKeyConstants.APPKEY, AppInfo.getAppKey());
        put(data, JsonKeyConstants.DEVICE_ID, SdkInitializer.getDeviceId());
        put(data, JsonKeyConstants.TIME, String.valueOf(System.currentTimeMillis()));
        return data;
    }

    /**
     * Rethrows org.json's checked JSONException unchecked, so callers need no try block.
     */
    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ExtendDataBuilder getExendDataBuilder() {
        return new ExtendDataBuilder();
    }

    /**
     * Collects string pairs into one JSON object. A repeated key keeps its last value, and build()
     * can be called again after more addExtend calls.
     */
    public static final class ExtendDataBuilder {
        private final JSONObject data = new JSONObject();

        public ExtendDataBuilder addExtend(String key, String value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public String build() {
            return data.toString();
        }
    }
}
