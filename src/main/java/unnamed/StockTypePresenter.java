/*
 * Keeps the last stock and frame given to requestStockType, sends one type request through the
 * middleware, and passes the first type of the table reply to the attached view. attachView must
 * come before requestStockType, because request sends nothing without a view. destroy removes the
 * middleware instance and clears the view, after which receive drops every reply.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.InstanceIdException;

/**
 * Asks the quote server for a stock's type (a share, an index...) under the frame shown, page
 * {@link #PAGE_STOCK_TYPE}, and hands the type to the attached view (a market page's container: the
 * landscape chart page shows its market logo from it).
 */
public class StockTypePresenter implements DataReceiver2 {
    public static final int PAGE_STOCK_TYPE = 1271;
    /** The reply's column of the type. */
    public static final int COLUMN_TYPE = 6;

    private PageLifecycleListener view;
    private EQBasicStockInfo stockInfo;
    private int frameId;

    public void attachView(PageLifecycleListener view) {
        this.view = view;
    }

    public void requestStockType(EQBasicStockInfo stockInfo, int frameId) {
        this.stockInfo = stockInfo;
        this.frameId = frameId;
        request();
    }

    @Override
    public void request() {
        // request can be called again to repeat the last query; it does nothing until a stock with
        // a code and a view are both present.
        if (stockInfo == null || stockInfo.mStockCode == null || view == null) {
            return;
        }
        int instanceId;
        try {
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        // Code 600000 with market 17 sends "stockcode=600000\r\nmarket=17"; without a market only
        // the stockcode line goes out.
        MiddlewareProxy.request(frameId, PAGE_STOCK_TYPE, instanceId, "stockcode=" + stockInfo.mStockCode
                + (stockInfo.mMarket != null ? "\r\nmarket=" + stockInfo.mMarket : ""));
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (!(struct instanceof StuffTableStruct) || view == null) {
            return;
        }
        // Only the first row's type is used; an empty or missing column leaves the view without a
        // call.
        String[] types = ((StuffTableStruct) struct).getData(COLUMN_TYPE);
        if (types != null && types.length > 0) {
            view.onStockTypeReceive(types[0]);
        }
    }

    /** The container goes: no more replies, no view. */
    public void destroy() {
        MiddlewareProxy.removeInstance(this);
        // With the view cleared, receive drops any reply still arriving.
        view = null;
    }
}
