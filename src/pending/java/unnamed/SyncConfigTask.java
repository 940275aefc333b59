/*
 * Reports the current settings switch state to the given URL with its token, then applies the
 * returned JSON to the settings when its flag field is positive.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncConfigTask implements UploadTask {
    private String requestUrl;
    private String requestToken;

    public SyncConfigTask(String requestUrl, String requestToken){
        this.requestUrl = requestUrl;
        this.requestToken = requestToken;
    }
    @Override
    public void execute() {
        boolean switchStatus = ComponentManager.getInstance().getSettings().isSwitchOn();
        DataReporter.report(requestUrl, requestToken, switchStatus, new ReportCallback() {
            @Override
            public void onResult(boolean success, String responseStr) {
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    // A missing or non-integer flag throws a JSONException, which is only printed,
                    // so the settings stay unchanged; the success argument is not consulted.
                    if (responseJson.getInt("flag") > 0) {
                        ComponentManager.getInstance().getSettings().updateConfig(responseJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
