/*
 * Sends one table request each time the page comes to the foreground, and unhooks its replies when
 * the page goes to the background or is removed. Table replies are wrapped with the current stock
 * in a HangQingData and handed to the table view. The stock must be set, through parseRuntimeParam
 * or setmStockInfo, before onForeground, or no request is sent. The table view is looked up once
 * inflation ends, and replies that arrive before that are dropped.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.plat.android.R;

import unnamed.CurveTypeUtil;
import unnamed.DataReceiver2;
import unnamed.FrameIdAware;
import unnamed.HangQingData;
import unnamed.LifecycleComponent;
import unnamed.MarketCheck;
import unnamed.ParamStore;

/**
 * The stock page's quote panel (盘口): it asks the quote server for the stock's figures (frame
 * CurveTypeUtil.FRAME_CURVE, page REQUEST_PAGE_ID, chosen here) when its page shows and hands the
 * reply to its quote table (HangQingInfoTableView, id fenshi_hangqing_table). It takes the stock from
 * the page's parameter, or from setmStockInfo.
 */
public class PanKouHangQingComponent extends LinearLayout implements LifecycleComponent, DataReceiver2, FrameIdAware {
    /**
     * The page id sent with FRAME_CURVE in every request of this panel.
     */
    public static final int REQUEST_PAGE_ID = 1270;

    private EQBasicStockInfo mStockInfo;
    private HangQingInfoTableView tableView;

    public PanKouHangQingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null if the layout has no view with that id; receive then ignores every reply.
        tableView = (HangQingInfoTableView) findViewById(R.id.fenshi_hangqing_table);
    }

    public void setmStockInfo(EQBasicStockInfo stockInfo) {
        this.mStockInfo = stockInfo;
    }

    @Override
    public void request() {
        // Without a stock or a code nothing is sent, and the table keeps its old data.
        if (mStockInfo == null || mStockInfo.mStockCode == null) {
            return;
        }
        int instanceId;
        // The instance id ties the reply to this panel; if none can be had, -1 is sent instead.
        try {
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            instanceId = -1;
        }
        // Fields go on CRLF-separated lines: code 600000 with market 17 gives
        // "stockcode=600000\r\nmarket=17", and without a market there is no second line.
        String text = "stockcode=" + mStockInfo.mStockCode
                + (mStockInfo.mMarket != null ? "\r\nmarket=" + mStockInfo.mMarket : "");
        MiddlewareProxy.request(CurveTypeUtil.FRAME_CURVE, REQUEST_PAGE_ID, instanceId, text);
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Replies of other kinds are ignored, as are all replies that arrive before inflation
        // finishes.
        if (!(struct instanceof StuffTableStruct) || tableView == null) {
            return;
        }
        // Wrapped with the stock held when the reply arrives, not the one sent with the request.
        HangQingData data = new HangQingData(mStockInfo);
        data.setTable((StuffTableStruct) struct);
        tableView.setData(data);
    }

    /** The quote panel's kind (unnamed.MarketCheck's HQ types) by its stock's market; -1 without one. */
    public int getCurrentHQType() {
        if (mStockInfo == null || !mStockInfo.isMarketIdValiable()) {
            return MarketCheck.HQ_TYPE_NONE;
        }
        // The market id is parsed as a decimal int only after isMarketIdValiable has accepted it.
        return MarketCheck.getHQTypeByMarket(Integer.parseInt(mStockInfo.mMarket));
    }

    /** The landscape page's frame: the table is asked under the stock page's frame there too. */
    @Override
    public void setmCurLandFrameid(int frameId) {
    }

    /** Stops the replies to this panel (its pop-up closed). */
    public void onRequestRemove() {
        // Makes the same call as onBackground and onRemove; the next onForeground requests again.
        MiddlewareProxy.removeInstance(this);
    }

    public void clearDataAndRefresh() {
        if (tableView != null) {
            tableView.clearData();
        }
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
        // Each foreground sends a fresh request, so the table is refreshed whenever the page
        // returns.
        request();
    }

    @Override
    public void onBackground() {
        // The panel is unhooked so that a hidden page isn't handed replies.
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onRemove() {
        MiddlewareProxy.removeInstance(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // A null param or any other payload keeps the current stock.
        if (param != null && param.getPayload() instanceof EQBasicStockInfo) {
            setmStockInfo((EQBasicStockInfo) param.getPayload());
        }
    }
}
