/*
 * Sends a stock-account update request and tells the user when it fails. request registers this
 * object with RequestManager to get a request id, then issues the middleware request under that
 * id. receive shows a toast when a text reply carries an id other than updateId, and it
 * unregisters after any reply.
 */
package unnamed;

import android.content.Context;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 更新股东帐号，请求带 “reqctrl=4490”。
 *
 */
public class StockAccountUpdater implements DataReceiver2 {

    private static final int updateId = 3058;
    private static final String msg = "更新股东帐号失败, 重新登录委托才可以进行港股通交易";

    private Context context;

    public StockAccountUpdater(Context context) {
        this.context = context;
    }

    /*
     * 注册
     */
    public int register() {
        // If registration throws QueueFullException, the trace is printed and 0 is returned, so
        // the request goes out with id 0.
        int id = 0;
        try {
            id = RequestManager.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    public void unregister() {
        RequestManager.unregister(this);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTextStruct) {
            // 返回的 id 不是 updateId 时提示更新失败
            int id = ((StuffTextStruct) stuffBaseStruct).getId();
            if (id != updateId) {
                ToastUtil.makeText(context, msg, 2000, 1).show();
            }
        }
        unregister();
    }

    @Override
    public void request() {
        MiddlewareProxy.request(2601, 1803, register(), "reqctrl=4490");
    }
}
