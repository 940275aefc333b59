/*
 * Keeps one process-wide map from name to url, backed by a private SharedPreferences file so that
 * fetched urls outlive the process. init copies every saved entry into the map. refresh fetches
 * the JSON from the configuration centre and writes each pair both to the map and to the file.
 * getUrl only reads the map. Entries are added or overwritten but never removed, so a name the
 * centre drops keeps its old url.
 */
package com.evtanix.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ContextHolder;
import unnamed.Logger;

/**
 * The broker's URL table from the configuration centre (R.string.url_configuration_center, a JSON
 * object of name → url): init() loads the saved table, refresh() fetches and saves a new one.
 */
public final class QsUrlManager {
    private static final QsUrlManager INSTANCE = new QsUrlManager();
    private static final String FILE = "qs_url_config";
    /**
     * Concurrent, so lookups can run while a refresh is filling the map.
     */
    private final Map<String, String> urls = new ConcurrentHashMap<>();

    private QsUrlManager() {
    }

    public static QsUrlManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // String.valueOf turns any saved value into text; this class only ever writes strings
            // to the file.
            urls.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public void refresh() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        String center = context.getString(R.string.url_configuration_center);
        // An empty resource string turns refreshing off without any network call.
        if (center.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(center).openConnection();
            // Connecting and reading each give up after 5000 ms. The failure then lands in the
            // catch below, and the map keeps its current entries.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                byte[] data = in.readAllBytes();
                JSONObject json = new JSONObject(new String(data, "UTF-8"));
                SharedPreferences.Editor editor = prefs().edit();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString gives a non-string JSON value, such as a number, as its text.
                    String value = json.optString(key);
                    urls.put(key, value);
                    editor.putString(key, value);
                }
                // apply writes the file in the background, while the map is already updated by
                // this point.
                editor.apply();
            }
        } catch (Exception e) {
            // Any failure, network or JSON, is only logged, and refresh returns normally.
            Logger.warn("QsUrlManager", "configuration centre not reached: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String getUrl(String name) {
        return name == null ? null : urls.get(name);
    }

    private SharedPreferences prefs() {
        Context context = ContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
