/*
 * Sends three kinds of control request through MiddlewareProxy and passes each reply to the
 * caller's RequestCallback. Each kind has its own inner receiver, which is created on first use
 * and then reused. The receiver stores the callback, registers itself with RequestManager to
 * obtain the value sent with the request, and unregisters itself when its reply arrives. Each
 * receiver keeps only one callback, so a second request of the same kind made before the first
 * reply replaces the callback that reply will reach.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 股票下单与查询请求器
 * 处理下单请求、控制查询请求和代码查询请求
 */
public class StockCtrlRequester implements CtrlRequestHandler {

    /**
     * 无效ctrl code
     */
    private static final int INVALID_CTRL_CODE = -1;
    /**
     * ctrlid
     */
    private static final String CTRL_ID = "118";
    /**
     * 控制查询请求
     */
    private static final String QUERY_CTRL_REQUEST = "reqctrl=6014";
    /**
     * 下单
     */
    private static final String ORDER_REQUEST_FORMAT = "ctrlcount=4\r\nctrlid_0="
            + CTRL_ID + "\r\nctrlvalue_0=%1$s\r\nctrlid_1=99\r\nctrlvalue_1=%2$s" +
            "\r\nctrlid_2=100\r\nctrlvalue_2=%3$s\r\nctrlid_3=101\r\nctrlvalue_3=%4$s\r\nreqctrl=6012";
    /**
     * All three are null until their first request; onRemove only touches the ones that were
     * created.
     */
    private CtrlCodeReceiver codeReceiver;
    private CtrlOrderReceiver orderReceiver;
    private CtrlQueryReceiver queryReceiver;

    @Override
    public void requestQuery(RequestCallback callback) {
        if (null == queryReceiver) {
            queryReceiver = new CtrlQueryReceiver();
        }
        queryReceiver.sendQuery(callback);
    }

    @Override
    public void requestCodeQuery(RequestCallback callback, int ctrlCode) {
        if (null == codeReceiver) {
            codeReceiver = new CtrlCodeReceiver();
        }
        codeReceiver.sendCode(callback, ctrlCode);
    }

    @Override
    public void requestOrder(RequestCallback callback, Object... params) {
        if (null == orderReceiver) {
            orderReceiver = new CtrlOrderReceiver();
        }
        // The template slots are filled out of order: ctrlvalue_0 (ctrl id 118) takes params[3],
        // and ctrl ids 99, 100 and 101 take params[0], params[1] and params[2]. For example,
        // params a, b, c, d give ctrlvalue_0=d and ctrlvalue_1=a. Fewer than four params throws
        // ArrayIndexOutOfBoundsException.
        String request = String.format(ORDER_REQUEST_FORMAT, params[3], params[0], params[1], params[2]);
        orderReceiver.sendRequest(request, callback);
    }

    @Override
    public void onRemove() {
        // Each receiver that was ever created is unregistered, whether or not it still has a
        // request in flight.
        if (codeReceiver != null) {
            RequestManager.unregister(codeReceiver);
        }
        if (orderReceiver != null) {
            RequestManager.unregister(orderReceiver);
        }
        if (queryReceiver != null) {
            RequestManager.unregister(queryReceiver);
        }
    }

    /**
     * Does nothing, so a change of ctrl code sends no request.
     */
    @Override
    public void onCodeChanged(RequestCallback callback, int ctrlCode) {
        // 空实现
    }

    /**
     * 控制查询数据接收器
     * 处理查询控制信息的请求
     */
    public class CtrlQueryReceiver implements DataReceiver2 {

        /**
         * 回调接口
         */
        private RequestCallback callback;

        private CtrlQueryReceiver() {
        }

        /**
         * 发送查询请求
         *
         * @param callback 回调接口
         */
        private void sendQuery(RequestCallback callback) {
            // The callback is set before the request goes out, so it is in place when receive
            // runs. The value RequestManager.register returns is what the request carries for this
            // receiver.
            this.callback = callback;
            MiddlewareProxy.request(
                    1831,  // 协议ID
                    1831,  // 子协议ID
                    RequestManager.register(this),  // 注册数据接收器
                    QUERY_CTRL_REQUEST);  // 请求参数
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Unregistering before the callback runs means a new request, even one made from
            // inside the callback, registers afresh.
            RequestManager.unregister(this);
            if (null != callback) {
                callback.onResult(stuffBaseStruct);
            }
        }

        /**
         * Sending goes through sendQuery; this interface method does nothing here.
         */
        @Override
        public void request() {
            // 请求方法(空实现)
        }
    }

    /**
     * 下单数据接收器
     * 处理下单请求
     */
    public class CtrlOrderReceiver implements DataReceiver2 {

        /**
         * 回调接口
         */
        private RequestCallback callback;

        private CtrlOrderReceiver() {
        }

        /**
         * 发送下单请求
         *
         * @param orderParam  下单参数
         * @param callback    回调接口
         */
        private void sendRequest(String orderParam, RequestCallback callback) {
            this.callback = callback;
            MiddlewareProxy.request(
                    1828,  // 协议ID
                    1828,  // 子协议ID
                    RequestManager.register(this),  // 注册数据接收器
                    orderParam);  // 请求参数
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            RequestManager.unregister(this);
            if (null != callback) {
                callback.onResult(stuffBaseStruct);
            }
        }

        @Override
        public void request() {
            // 请求方法(空实现)
        }
    }

    /**
     * 代码查询数据接收器
     * 处理根据控制码查询信息的请求
     */
    public class CtrlCodeReceiver implements DataReceiver2 {

        /**
         * 回调接口
         */
        private RequestCallback callback;

        private CtrlCodeReceiver() {
        }

        /**
         * 构建控制值
         *
         * @param ctrlCode 控制码
         * @return 构建后的控制值字符串
         */
        private String buildCtrlValue(int ctrlCode) {
            // Builds a request of type 262144 with one parameter, keyed by CTRL_ID parsed to an
            // int (118) and holding the ctrl code as text. BaseRequest.build decides the final
            // string layout.
            BaseRequest paramsForCbas = new ReqTypeParams("262144");
            paramsForCbas.putParam(Integer.parseInt(CTRL_ID), String.valueOf(ctrlCode));
            return paramsForCbas.build();
        }

        /**
         * 发送代码查询请求
         *
         * @param callback 回调接口
         * @param ctrlCode 控制码
         */
        private void sendCode(RequestCallback callback, int ctrlCode) {
            this.callback = callback;
            // INVALID_CTRL_CODE (-1) sends an empty parameter string, and any other code, such as
            // 5, sends buildCtrlValue(5). This request and the order request both use id 1828,
            // while the query uses 1831.
            MiddlewareProxy.request(
                    1828,  // 协议ID
                    1828,  // 子协议ID
                    RequestManager.register(this),  // 注册数据接收器
                    ctrlCode == INVALID_CTRL_CODE ? "" : buildCtrlValue(ctrlCode));  // 请求参数
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            RequestManager.unregister(this);
            if (null != callback) {
                callback.onResult(stuffBaseStruct);
            }
        }

        @Override
        public void request() {
            // 请求方法(空实现)
        }
    }
}
