/*
 * Runnable that sends a GET request to FetchApi.QUERY_URL with the account id, type and current
 * time, then parses the result field of the JSON reply into a FetchResult. It reports to the given
 * Handler with MSG_SUCCESS carrying the result, or with MSG_FAILURE and nothing attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.lib.http.request.GetRequest;

import org.json.JSONException;

public class FetchTask implements Runnable {
    public static final int MSG_SUCCESS = 102;
    public static final int MSG_FAILURE = 103;
    private static final String ACCOUNT_ID_PARAM = "khh";
    private static final String TYPE_PARAM = "type";
    public String type;
    public Handler handler;
    public int arg;
    public String accountId;

    public FetchTask(String accountId, String type, Handler handler, int arg) {
        this.accountId = accountId;
        this.type = type;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public void run() {
        try {
            String jsonString = (String) ((GetRequest) ((GetRequest) ((GetRequest) HttpHelper.get(FetchApi.QUERY_URL)
                    .params(ACCOUNT_ID_PARAM, accountId, new boolean[0]))
                    .params(TYPE_PARAM, type, new boolean[0]))
                    .params("currenttime", FetchApi.currentTime(), new boolean[0]))
                    .execute().body();
            FetchResult json = FetchResult.parse((String) JsonHelper.parseObject(jsonString).get("result"));
            Message message = handler.obtainMessage();
            message.what = MSG_SUCCESS;
            // type must be a decimal integer string. "3" gives arg1 = 3, while "a" throws
            // NumberFormatException, which is caught below, so a failure message is sent instead.
            message.arg1 = Integer.valueOf(type);
            message.arg2 = arg;
            message.obj = json;
            handler.sendMessage(message);
            // Returning here stops the failure message below from being sent after a success.
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(MSG_FAILURE);
    }
}
