/*
 * Shows one stock's quote figures in a quote table view. parseRuntimeParam stores the StockInfo,
 * request asks the middleware for that stock's table, and receive wraps the table that comes back
 * in a HangQingData for the table view. receive reads the stored stock's name, code and market, so
 * it relies on parseRuntimeParam having run before any reply arrives.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;

import unnamed.CurveTypeUtil;
import unnamed.DataReceiver2;
import unnamed.HangQingData;

/**
 * The price dialog's table (HQNewsList's real-time price, layout page_gg_hangqing_price): the stock's figures as
 * the stock page's quote panel asks them (frame 2205, page 1270), in its quote table.
 */
public class GGDetailPriceTable extends RelativeLayout implements DataReceiver2 {
    private StockInfo stock;

    public GGDetailPriceTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && param.getData() instanceof StockInfo) {
            stock = (StockInfo) param.getData();
        }
    }

    @Override
    public void request() {
        // Without a stock, or without its code, no request is sent.
        if (stock == null || stock.stockCode == null) {
            return;
        }
        int instanceId;
        try {
            instanceId = MiddlewareProxy.getInstanceId(this);
        } catch (InstanceIdException e) {
            // An instance id that cannot be found does not stop the request; it is sent with -1
            // instead.
            instanceId = -1;
        }
        // The request text is "stockcode=" followed by the code, so code "X" gives "stockcode=X".
        MiddlewareProxy.request(CurveTypeUtil.FRAME_CURVE, PanKouHangQingComponent.REQUEST_PAGE_ID, instanceId,
                "stockcode=" + stock.stockCode);
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Looked up on every reply; a reply that is not a table, or a layout without the table
        // view, is dropped.
        HangQingInfoTableView table = findViewById(R.id.fenshi_hangqing_table);
        if (struct instanceof StuffTableStruct && table != null) {
            HangQingData data = new HangQingData(new EQBasicStockInfo(stock.stockName, stock.stockCode, stock.marketId));
            data.setTable((StuffTableStruct) struct);
            table.setData(data);
        }
    }
}
