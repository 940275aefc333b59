/*
 * Fetches text for a stock code through a middleware request, with this object registered as the
 * data receiver. receive accepts only StuffTextStruct data and only while a callback is set. It
 * then switches to the main thread and calls onEmpty for empty content or onResult otherwise.
 * cancelRequest unregisters the receiver and drops the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public class StockTextRequester implements StuffDataReceiver {

    private ResultCallback callback;

    //上一次请求的股票代码及结果，代码相同且结果非空时直接回调结果
    private String cachedText;
    private String requestedCode;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A full request queue is logged and yields 0, and that value is still passed as the request's
     * instance id.
     */
    public int registerRequest() {
        int tmpInstanceId = 0;
        try {
            tmpInstanceId = RequestManager.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return tmpInstanceId;
    }

    public void cancelRequest() {
        RequestManager.cancel(this);
        callback = null;
    }

    public void requestText(String code, ResultCallback callback) {
        // A null or empty code returns without calling the callback at all.
        if (code == null || "".equals(code)) {
            return;
        }


        if (code.equals(requestedCode) && cachedText != null && !"".equals(cachedText)) {
            callback.onResult(cachedText);
            return;
        }
        cachedText = "";

        this.requestedCode = code;
        this.callback = callback;

        String request = "stockcode=" + code;
        MiddlewareProxy.request(4005, 4005, registerRequest(), request, true, false);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct arg1) {
        if(!(arg1 instanceof StuffTextStruct) || callback==null){
            return ;
        }
        StuffTextStruct data = (StuffTextStruct)arg1;
        String content = data.getContent();
        // The callback is read again on the main thread, so a cancelRequest made before this runs
        // suppresses delivery.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResultCallback current = callback;
                if (current == null) {
                    return;
                }
                if (content == null || "".equals(content)) {
                    current.onEmpty();
                } else {
                    current.onResult(content);
                }
            }
        });

    }

    public interface ResultCallback {
        void onResult(String result);

        void onEmpty();
    }

}
