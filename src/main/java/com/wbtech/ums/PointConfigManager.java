/*
 * One shared instance. setConfig replaces both the point map and the version list from a reply,
 * keeps only the points that name this app version, and then raises CONFIG_READY. Lookups by path
 * read the concurrent map without a lock, and the version list is guarded by its own monitor.
 * Editing follows an order: startEdit sets data to this version and sets the observer, changeData
 * replaces data and notifies the observer, and savePoint drops the observer, stores the point and
 * posts it on a pool thread.
 */
package com.wbtech.ums;

import com.evtanix.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The visual points of this app version, by view path, as the analytics server gives them
 * (/getPointConfig, fetched by UmsConfig.configurate in the POINT mode), and the app versions the
 * server has seen. CONFIG_READY is set once that fetch has ended. The point editor adds a point
 * here and posts it to the server (/savePointConfig); the version list hands the versions chosen
 * for the point being edited to changeData, and the editor's observer is told.
 */
public final class PointConfigManager {
    private static final String TAG = "PointConfigManager";
    private static final PointConfigManager INSTANCE = new PointConfigManager();

    /**
     * Only ever set to true, and it becomes true even when the reply was missing or could not be
     * read.
     */
    public static volatile boolean CONFIG_READY;

    /**
     * Keyed by the point's local id, which is also the view path that isBuriedPointPath is asked
     * about.
     */
    private final Map<String, PointInfo> points = new ConcurrentHashMap<>();
    private final ArrayList<String> versions = new ArrayList<>();
    /**
     * Volatile, so getData on another thread sees the latest choice. It stays empty until
     * startEdit.
     */
    private volatile String data = "";
    private IConfigObserver dataObserver;

    private PointConfigManager() {
    }

    public static PointConfigManager getInstance() {
        return INSTANCE;
    }

    /** Takes the server's reply to /getPointConfig (null when none came): its points for this version. */
    void setConfig(String reply) {
        points.clear();
        synchronized (versions) {
            versions.clear();
            try {
                // A null reply is parsed as {}, which leaves no points and no versions but still
                // marks the config ready.
                JSONObject config = new JSONObject(reply == null ? "{}" : reply);
                JSONArray list = config.optJSONArray("points");
                for (int i = 0; list != null && i < list.length(); i++) {
                    PointInfo point = PointInfo.fromJson(list.getJSONObject(i));
                    // Points that do not name this version are dropped, so findPointInfoByLocalId
                    // never returns a point for another version. A later point with the same local
                    // id replaces an earlier one.
                    if (point.namesVersion(AppInfo.getVersion())) {
                        points.put(point.getLocalId(), point);
                    }
                }
                JSONArray known = config.optJSONArray("versions");
                for (int i = 0; known != null && i < known.length(); i++) {
                    versions.add(known.getString(i));
                }
            } catch (JSONException e) {
                // A JSON error stops parsing where it happened: the points and versions read
                // before it are kept, and the rest are lost.
                CobubLog.e(TAG, "point config: " + e.getMessage());
            }
        }
        CONFIG_READY = true;
    }

    public PointInfo findPointInfoByLocalId(String localId) {
        return points.get(localId);
    }

    public boolean isBuriedPointPath(String path) {
        return points.containsKey(path);
    }

    /** The app versions the server has seen, and this one. */
    public ArrayList<String> getVersions() {
        synchronized (versions) {
            // A copy is returned, so callers can change it without touching the shared list.
            // Example: stored [7.1, 7.2] with this app at 7.3 gives [7.1, 7.2, 7.3].
            ArrayList<String> all = new ArrayList<>(versions);
            if (!all.contains(AppInfo.getVersion())) {
                all.add(AppInfo.getVersion());
            }
            return all;
        }
    }

    /** The versions, joined by 、, chosen for the point being edited; the editor's observer is told. */
    public void changeData(String data) {
        // The observer runs on the caller's thread, and only between startEdit and savePoint.
        this.data = data;
        if (dataObserver != null) {
            dataObserver.isReady();
        }
    }

    public String getData() {
        return data;
    }

    /** Starts editing a point: its versions are this app's, and observer hears of each change. */
    public void startEdit(IConfigObserver observer) {
        // Editing starts with only this version chosen, replacing any earlier choice.
        data = AppInfo.getVersion();
        dataObserver = observer;
    }

    /** Keeps the edited point and posts it to the analytics server off the main thread. */
    public void savePoint(final PointInfo point) {
        // The observer is cleared first, so a changeData after saving notifies no one.
        dataObserver = null;
        // Kept locally only if it names this version, by the same rule as setConfig; it is posted
        // either way.
        if (point.namesVersion(AppInfo.getVersion())) {
            points.put(point.getLocalId(), point);
        }
        // The post runs on the shared pool, so the caller does not wait. Its reply is logged only
        // in debug, and a JSON error from toJson means nothing is posted.
        ThreadUtils.getThreadPool().execute(() -> {
            try {
                CobubLog.d(TAG, "save point " + UmsAgent.post("/savePointConfig", point.toJson()));
            } catch (JSONException e) {
                CobubLog.e(TAG, e.getMessage());
            }
        });
    }
}
