/*
 * Holds one visual point as four strings and converts it to and from a JSON object with the keys
 * localid, eventid, eventname and versions. fromJson reads each key with optString, so a missing
 * key gives optString's default instead of an exception. namesVersion decides which app versions
 * the point applies to.
 */
package com.wbtech.ums;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A visual point: the path of a view (its local id, AutoUtil.getPath), the event a click on it
 * records, and the app versions, joined by 、, whose views it names.
 */
public final class PointInfo {
    private final String localId;
    private final String eventId;
    private final String eventName;
    private final String versions;

    public PointInfo(String localId, String eventId, String eventName, String versions) {
        this.localId = localId;
        this.eventId = eventId;
        this.eventName = eventName;
        this.versions = versions;
    }

    static PointInfo fromJson(JSONObject point) {
        return new PointInfo(point.optString("localid"), point.optString("eventid"), point.optString("eventname"),
                point.optString("versions"));
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("localid", localId).put("eventid", eventId).put("eventname", eventName)
                .put("versions", versions);
    }

    public String getLocalId() {
        return localId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    /** Whether the point names this app version's views (a point that names no version names every one). */
    boolean namesVersion(String version) {
        // Splits on 、 and matches whole entries only. With versions "1.0、1.1", version "1.1"
        // matches but "1" does not.
        return versions.isEmpty() || java.util.Arrays.asList(versions.split("、")).contains(version);
    }
}
