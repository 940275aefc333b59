/*
 * A ColumnDragableTable whose rows come from the sector StockInfo passed as a runtime parameter.
 * parseRuntimeParam stores it, getBaseDataCollect then allows a request, and getExtrRequestStr
 * adds the sector code and the sort order. Each request also refreshes the sibling header found in
 * the same parent.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;

import unnamed.ActionParam;
import unnamed.ActionRequestEx;
import unnamed.ParamStore;

/**
 * 热门板块个股: the member shares of the sector the page was opened with (runtime parameter 1, a
 * StockInfo), asked of frame 2221 (the page's own frame, as its header asks) page 1244 (an id chosen
 * here) and ranked by change: sort 0 the leading risers first (领涨股), 1 the leading fallers (领跌股).
 * A row opens that share's page (2205) with the share, as the market lists do. Its page's header (the
 * sector's quote, which asks nothing by itself) is asked with it.
 */
public class HangQingBankuaiGGTable extends ColumnDragableTable {
    private static final int FRAME_ID = 2221;
    private static final int PAGE_ID = 1244;
    private static final int FRAME_STOCK_PAGE = 2205;

    /**
     * 0 or 1, as set by dataChanged; it starts at 0.
     */
    private int sortId;
    private StockInfo sector;

    public HangQingBankuaiGGTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentSortId() {
        return sortId;
    }

    /** Ranks the members again, risers first (0) or fallers first (1). */
    public void dataChanged(int sortId) {
        this.sortId = sortId;
        request();
    }

    @Override
    public void request() {
        super.request();
        // Assumes the parent is a View; a header that is missing or of another type is skipped.
        View header = ((View) getParent()).findViewById(R.id.bankuai_header);
        if (header instanceof HangQingBanKuaiGGTableHeader) {
            ((HangQingBanKuaiGGTableHeader) header).request();
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Null until a sector has been received, so nothing is asked before the parameter arrives.
        return sector == null ? null : new BaseDataCollect(-1, PAGE_ID, FRAME_ID, 1, new int[]{55}, null, null);
    }

    @Override
    public String getExtrRequestStr(boolean forward) {
        // sortId 0 sends sortorder=1, and any other value sends sortorder=0.
        return "stockcode=" + sector.stockCode + "\r\nsortid=199112\r\nsortorder=" + (sortId == 0 ? 1 : 0);
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // Other payloads leave the previous sector in place.
        if (param != null && param.getPayload() instanceof StockInfo) {
            sector = (StockInfo) param.getPayload();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows not yet loaded are ignored.
        if (model == null || position < 0 || position >= model.loadedRows()) {
            return;
        }
        // The share is built from the tapped row's values for ids 55 and 4.
        EQBasicStockInfo stock = new EQBasicStockInfo(model.getValueById(position, 55), model.getValueById(position, 4));
        ActionRequestEx action = new ActionRequestEx(1, FRAME_STOCK_PAGE, (byte) 1, null);
        ActionParam param = new ActionParam(1, stock);
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }
}
