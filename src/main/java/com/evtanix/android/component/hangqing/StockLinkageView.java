/*
 * A text view that starts hidden and stores the stock code, market, frame id and A/H flag it is
 * given, but never shows or requests anything with them. Coming to the foreground hides it again,
 * and onActivity clears both the code and the text.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The head line's link to a stock's counterpart: its convertible bond (可转债) or, as the A/H line, its
 * share on the other exchange. No file says where the counterpart comes from and no layout of the first
 * commit places the view, so it keeps the stock it is given and stays hidden.
 */
public class StockLinkageView extends TextView {
    private String stockCode;
    private String market;
    private int frameId;
    private boolean ah;

    public StockLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setStockInfo(String stockCode, String market) {
        this.stockCode = stockCode;
        this.market = market;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setIsAH(boolean ah) {
        this.ah = ah;
    }

    public void onForeground() {
        setVisibility(GONE);
    }

    public void onBackground() {
    }

    /**
     * Clears the stored code as well as the text, so setStockInfo must be called again before the
     * view holds a stock.
     */
    public void onActivity() {
        stockCode = null;
        setText(null);
    }

    public void initTheme() {
    }
}
