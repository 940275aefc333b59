/*
 * Extends the holdings list so that a tap either feeds EQBasicStockInfo listeners (in a trade
 * page) or opens a trade frame with the stock. It keeps its own listener list, separate from the
 * parent's PageInterface listeners. Because onHoldingPicked here replaces the parent's version,
 * those parent listeners are never called. onForeground and requestByRefresh both resend the
 * parent's request under its last frame.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.StockInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionParam;
import unnamed.FrameRequest;
import unnamed.PageUtils;

/**
 * The holdings under the newer trade pages: in a trade page a tapped holding is handed to the
 * page's stock listeners; elsewhere it opens the trade page of the frame shown, with the stock.
 * The list asks for the holdings each time its page comes to the front.
 */
public class WeiTuoChicangStockListNew extends WeiTuoChicangStockList {

    /** Hears the holding tapped in a trade page. */
    public interface ItemClickStockSelectListener {
        void notifySelectStock(EQBasicStockInfo stock);
    }

    /**
     * Separate from the parent's PageInterface list. Only the addItemClickStockSelectListner
     * overload below fills it.
     */
    private final List<ItemClickStockSelectListener> stockListeners = new ArrayList<>();

    public WeiTuoChicangStockListNew(Context context) {
        this(context, null);
    }

    public WeiTuoChicangStockListNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChicangStockListNew(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void addItemClickStockSelectListner(ItemClickStockSelectListener listener) {
        if (!stockListeners.contains(listener)) {
            stockListeners.add(listener);
        }
    }

    public void onForeground() {
        request();
    }

    public void requestByRefresh() {
        request();
    }

    @Override
    protected void onHoldingPicked(StockInfo stock) {
        // Converts the parent's StockInfo, with its market id, to the type these listeners and the
        // frame request take.
        EQBasicStockInfo info = new EQBasicStockInfo(stock.stockName, stock.stockCode, stock.marketId);
        if (isInTransaction()) {
            for (ItemClickStockSelectListener listener : new ArrayList<>(stockListeners)) {
                listener.notifySelectStock(info);
            }
        } else {
            // Outside a trade page, the frame opened is the one currently shown.
            gotoTransactionPage(PageUtils.getCurrentFrameId(), info);
        }
    }

    /** Opens the trade frame with the stock (parameter 21). */
    public void gotoTransactionPage(int frameId, EQBasicStockInfo stock) {
        // The action parameter with key 21 carries the stock into the opened frame.
        FrameRequest request = new FrameRequest(1, frameId, frameId);
        request.setActionParam(new ActionParam(21, stock));
        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // After the parent unregisters and clears its listeners, the stock listeners are dropped
        // as well.
        stockListeners.clear();
    }
}
