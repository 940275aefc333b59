/*
 * Resends the history file. HistoryFileOperator calls accept for each stored entry, which is
 * parsed as a JSON object and posted to /uploadLog. A non-null reply counts as accepted.
 */
package com.wbtech.ums;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the records kept in the history file, one app key's records a request; those the server
 * takes leave the file, the others stay for the next try.
 */
public final class UploadHistoryLog {
    private UploadHistoryLog() {
    }

    public static void uploadData(String filePath) {
        HistoryFileOperator.getInstance().read(filePath, new HistoryFileOperator.HistoryFilter() {
            @Override
            public boolean accept(String key) {
                try {
                    return UmsAgent.post("/uploadLog", new JSONObject(key)) != null;
                } catch (JSONException e) {
                    CobubLog.e(HistoryFileOperator.TAG, e.getMessage());
                    return false;
                }
            }
        });
    }
}
