/*
 * Runs a three-step TaskChain guarded by the shared SyncState uploading flag. Step one loads the
 * records and hands them to step two under key 1. Step two builds payloads with buildPayloads and
 * reports each one. Step three deletes the same range, and it runs only if step two calls next.
 * The flag is set after a non-empty load and cleared when the last report returns, whatever the
 * outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.ums.db.UmsDataTableModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads stored UMS records older than saveTime as one or two JSON payloads, then deletes those
 * records only after every report succeeds.
 */
public class SavedDataUploadTask implements UploadTask {

    private static final String TAG = "o14";

    private static final int VERSION = 1;

    private String appKey;
    /**
     * The cutoff for both the load and the delete conditions, and the reference point for the time
     * window in buildPayloads.
     */
    private long saveTime;

    public SavedDataUploadTask(String appKey, long saveTime) {
        this.appKey = appKey;
        this.saveTime = saveTime;
    }

    @Override
    public void upload() {
        final SyncState syncState = ComponentManager.getInstance().getSyncState();
        // The flag is checked again in the load callback just before it is set, so a task that
        // started in between does not upload twice.
        if (syncState.isUploading()) {
            return;
        }
        new TaskChain().addStep(new TaskStep() {
            @Override
            public void run() {
                SimpleSelector.loadItems(UmsDataTableModel.class, new WhereLessCondition("saveTime", saveTime), new ItemsLoadListener() {

                    @Override
                    public void onItemsLoaded(List result, int code, String msg) {
                        // A null or empty result, or an upload already running, ends the chain
                        // here without calling next: nothing is reported or deleted and the flag
                        // is left untouched.
                        if (result != null && !result.isEmpty() && !syncState.isUploading()) {
                            syncState.setUploading(true);
                            putData(1, result);
                            next();
                        }
                    }
                });
            }
        }).addStep(new TaskStep() {
            @Override
            public void run() {
                List<UmsDataTableModel> list = (List<UmsDataTableModel>) getData(1);
                final String[] payloads = buildPayloads(list);
                // The one-element arrays let the anonymous callbacks share mutable state, and
                // pending doubles as their lock. Example: with two payloads, pending starts at 2.
                // A success drops it to 1, then a failure sets failed and drops it to 0. That last
                // callback clears the flag but skips next, so the records stay stored.
                final boolean[] failed = new boolean[1];
                final int[] pending = {payloads.length};
                boolean isUpdateRadar = ComponentManager.getInstance().getConfig().isUpdateRadar();
                for (int i = 0; i < payloads.length; i++) {
                    DataReporter.report(appKey, payloads[i], isUpdateRadar, new ReportCallback() {
                        @Override
                        public void onResult(boolean success, String result) {
                            // Only the last callback to arrive clears the flag, and it advances
                            // only when every payload succeeded.
                            boolean last;
                            boolean allOk;
                            synchronized (pending) {
                                if (!success) {
                                    failed[0] = true;
                                }
                                pending[0]--;
                                last = pending[0] == 0;
                                allOk = !failed[0];
                            }
                            if (last) {
                                syncState.setUploading(false);
                                if (allOk) {
                                    next();
                                }
                            }
                        }
                    });
                }
            }
        }).addStep(new TaskStep() {
            @Override
            public void run() {
                // Uses the same saveTime condition as the load, so records that buildPayloads
                // skipped, whether outside the window or malformed, are deleted as well without
                // being sent.
                SimpleSelector.deleteItems(UmsDataTableModel.class, new WhereLessCondition("saveTime", saveTime), new DeleteCallback() {
                    @Override
                    public void onDeleted(long affectedRows, int code, String msg) {
                        // The delete outcome is only logged; a failed delete is not retried.
                        Logger5.debug(TAG, "delete data return code : " + code);
                    }
                });
            }
        }).start();
    }

    /**
     * Records whose appkey equals AppKeyProvider's key go into the default payload. Every other
     * record goes into the second payload, which is labelled with the first non-empty foreign
     * appkey met, so several foreign keys share one payload. Types other than the four listed are
     * dropped.
     */
    private String[] buildPayloads(List<UmsDataTableModel> list) {
        JSONObject defaultData = new JSONObject();
        JSONObject otherData = new JSONObject();
        JSONArray defaultClientData = new JSONArray();
        JSONArray defaultActivityInfo = new JSONArray();
        JSONArray defaultEventInfo = new JSONArray();
        JSONArray defaultErrorInfo = new JSONArray();
        JSONArray otherClientData = new JSONArray();
        JSONArray otherActivityInfo = new JSONArray();
        JSONArray otherEventInfo = new JSONArray();
        JSONArray otherErrorInfo = new JSONArray();
        String currentAppKey = AppKeyProvider.getAppKey();
        try {
            defaultData.put("appkey", currentAppKey);
            for (UmsDataTableModel data : list) {
                // skip records saved more than three days (in milliseconds) away from saveTime
                if (Math.abs(saveTime - data.saveTime) > 259200000L) {
                    continue;
                }
                // A malformed data string is logged and skipped.
                JSONObject temp;
                try {
                    temp = new JSONObject(data.data);
                } catch (JSONException e) {
                    Logger5.error(TAG, e.getMessage());
                    continue;
                }
                String appkey = temp.optString("appkey");
                if (currentAppKey.equals(appkey)) {
                    if ("clientData".equals(data.type)) {
                        defaultClientData.put(temp);
                    } else if ("activityInfo".equals(data.type)) {
                        defaultActivityInfo.put(temp);
                    } else if ("eventInfo".equals(data.type)) {
                        defaultEventInfo.put(temp);
                    } else if ("errorInfo".equals(data.type)) {
                        defaultErrorInfo.put(temp);
                    }
                } else {
                    // A record with an empty appkey still lands in the other arrays but never sets
                    // the label.
                    if (TextUtils.isEmpty(otherData.optString("appkey")) && !TextUtils.isEmpty(appkey)) {
                        otherData.put("appkey", appkey);
                    }
                    if ("clientData".equals(data.type)) {
                        otherClientData.put(temp);
                    } else if ("activityInfo".equals(data.type)) {
                        otherActivityInfo.put(temp);
                    } else if ("eventInfo".equals(data.type)) {
                        otherEventInfo.put(temp);
                    } else if ("errorInfo".equals(data.type)) {
                        otherErrorInfo.put(temp);
                    }
                }
            }
            // All four arrays are added even when empty, so the default payload always carries
            // every key.
            defaultData.put("clientData", defaultClientData);
            defaultData.put("activityInfo", defaultActivityInfo);
            defaultData.put("eventInfo", defaultEventInfo);
            defaultData.put("errorInfo", defaultErrorInfo);

            otherData.put("clientData", otherClientData);
            otherData.put("activityInfo", otherActivityInfo);
            otherData.put("eventInfo", otherEventInfo);
            otherData.put("errorInfo", otherErrorInfo);
        } catch (JSONException e) {
            Logger5.error(TAG, e.getMessage());
        }
        String otherAppKey = otherData.optString("appkey");
        // If no foreign record supplied a non-empty appkey, only the default payload is returned.
        // Foreign records gathered in that case are dropped, and step two then waits for just one
        // report.
        if (TextUtils.isEmpty(otherAppKey)) {
            return new String[]{defaultData.toString()};
        }
        return new String[]{defaultData.toString(), otherData.toString()};
    }
}
