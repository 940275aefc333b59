package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;

/** Sends the landscape chart page's navigation: back to the stock's upright page. */
public final class ActionSender {
    /** The stock page, which holds every chart kind upright. */
    public static final int FRAME_STOCK_PAGE = 2205;

    private ActionSender() {
    }

    /** Opens the upright page of a chart of kind rid for the stock (the stock page, 2205, with the stock as parameter 1). */
    public static void gotoPortraitPage(int rid, EQBasicStockInfo stockInfo) {
        ActionRequestEx action = new ActionRequestEx(1, FRAME_STOCK_PAGE, (byte) 1, null);
        ActionParam param = new ActionParam(1, stockInfo);
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }
}
