/*
 * Sends a control request for a stock code and market read from a control struct, then keeps the
 * identifiers the reply carries. setStockInfo supplies the market and market name that every
 * request also sends, so it must run before parseControl for those params to carry values. The
 * inner task registers itself for the reply, and its receive writes straight into the outer fields
 * that getOrderId reads. reset clears those fields, and release also unregisters the task.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

/***
 * 根据控件内容发送请求，并保存返回结果中的各字段
 */
public class StockCtrlRequest {
    /**
     * Passed unchanged as the first argument of MiddlewareProxy.request.
     */
    private int mode;
    private CtrlRequestTask task;

    private String requestCode;
    private String orderId;
    private String accountId;
    private String stockCode;

    private String market;
    private String marketName;

    /**
     * When true, sendRequest adds param 2016 with value "1".
     */
    private boolean isDirect = false;

    private static final String STATUS_OFF = "2";
    private static final String STATUS_ON = "1";
    private static final String STATUS_PENDING = "3";

    public StockCtrlRequest(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the data fields but leaves the task registered; release does both.
     */
    public void reset() {
        requestCode = null;
        orderId = null;
        accountId = null;
        stockCode = null;

        market = null;
        marketName = null;
        isDirect = false;
    }

    public String getOrderId() {
        return orderId;
    }

    public void parseControl(StuffCtrlStruct ctrl, boolean isDirect) {
        if (ctrl == null) {
            return;
        }
        this.isDirect = isDirect;
        String stockCode = ctrl.getCtrlContent(36672);
        // Trimmed only when non-empty, so null stays null; a value made of spaces trims to empty
        // and later blocks the request.
        if (!TextUtils.isEmpty(stockCode)) {
            stockCode = stockCode.trim();
        }

        String market = ctrl.getCtrlContent(36671);
        if (!TextUtils.isEmpty(market)) {
            market = market.trim();
        }
        // Nothing is sent unless both values are present; the task is created once and then
        // reused.
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(stockCode)) {
            if (task == null) {
                task = new CtrlRequestTask();
            }
            // The code is passed as the first argument, which sendRequest names stockCode, so
            // 36672 receives the code and 36673 the market.
            task.sendRequest(stockCode, market);
        }
    }

    /***
     * 清空数据并释放请求任务
     */
    public void release() {
        reset();
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * A null stockInfo leaves the previous values in place.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            market = stockInfo.mStockCode;
            marketName = HexUtils.marketToString(stockInfo.mMarket);
        }
    }

    //请求任务：组装参数发送请求，并解析返回的控件内容
    public class CtrlRequestTask implements DataReceiver2 {
        @Override
        public void request() {

        }

        /**
         * Registers this task to get a request id. If the queue is full, the exception is printed
         * and -1 is returned, and sendRequest still sends with that id.
         */
        public int execute() {
            int requestId = -1;
            try {
                requestId = RequestManager.register(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return requestId;
        }

        public void cancel() {
            RequestManager.unregister(this);
        }

        public void sendRequest(String stockCode, String marketCode) {
            BaseRequest request = HexinMobileServerRequestFactory.createRequest();
            // Reads the outer market and marketName at send time, so values set by setStockInfo
            // after parseControl are not in this request.
            request.putParam(2102, market);
            request.putParam(2167, marketName);
            request.putParam(36672, stockCode);
            request.putParam(36673, marketCode);

            if (isDirect) {
                request.putParam(2016, "1");
            }
            MiddlewareProxy.request(mode, 23540, execute(), request.build());
        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            // Only control structs are read. Each of 23601, 23602, 23604 and 23605 overwrites its
            // field, trimmed, when non-empty, so a blank reply value keeps the earlier one.
            if (stuff instanceof StuffCtrlStruct) {

                StuffCtrlStruct page = (StuffCtrlStruct) stuff;
                String code = page.getCtrlContent(23601);
                if (!TextUtils.isEmpty(code)) {
                    requestCode = code.trim();
                }
                String orderId = page.getCtrlContent(23602);
                if (!TextUtils.isEmpty(orderId)) {
                    // The local orderId shadows the field, hence the qualified assignment.
                    StockCtrlRequest.this.orderId = orderId.trim();
                }

                String seqNo = page.getCtrlContent(23603);
                if (!TextUtils.isEmpty(seqNo)) {
                    seqNo.trim();
                }

                String accountId = page.getCtrlContent(23604);

                if (!TextUtils.isEmpty(accountId)) {
                    StockCtrlRequest.this.accountId = accountId.trim();
                }

                String stockCode = page.getCtrlContent(23605);

                if (!TextUtils.isEmpty(stockCode)) {
                    StockCtrlRequest.this.stockCode = stockCode.trim();
                }

            }
        }
    }

}
