/*
 * A text view that sets its visibility only when it comes to the foreground, from the stock last
 * set: shown when MarketTypeUtil.isKcbStock accepts that stock, hidden otherwise. setStockInfo
 * alone changes nothing on screen, so callers set the stock before onForeground. onRemove drops
 * the stock, and onActivity clears the text.
 */
package com.evtanix.android.component.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The STAR market's after-hours fixed-price trading line (盘后固定价格) in the head line, inflated from its
 * stub only when the function switch hq_kcb_panhou_fenshi_is_show is 10000 (this broker's is not): it shows
 * for a STAR share and hides for any other.
 */
public class FixedPriceIndicatorComponent extends TextView {
    private EQBasicStockInfo stockInfo;

    public FixedPriceIndicatorComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void onForeground() {
        setVisibility(unnamed.MarketTypeUtil.isKcbStock(stockInfo) ? VISIBLE : GONE);
    }

    public void onBackground() {
    }

    public void onRemove() {
        stockInfo = null;
    }

    public void onActivity() {
        setText(null);
    }
}
