/*
 * A text view whose visibility follows the market of the stock it is given: visible for a US
 * market, gone for any other or for null. Each time a stock is set, the registered listener, if
 * there is one, receives the same yes/no so the head line can change its height. The listener must
 * be set before setStockInfoAndRequest for that call to reach it.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * A US share's pre- and after-market line under the head line (id us_fenshi_panInfo): shown, the head line
 * grows (ChangeHeadlineHeightListener). Only US shares have it; no layout of the first commit places it.
 */
public class UsFenShiStockPanInfoView extends TextView {

    public interface ChangeHeadlineHeightListener {
        void changeFenShiHeadlineHeight(boolean isUsFukuMask);
    }

    private ChangeHeadlineHeightListener listener;

    public UsFenShiStockPanInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmUsChangeHeadlineHeightListener(ChangeHeadlineHeightListener listener) {
        this.listener = listener;
    }

    /** A share other than a US one has no such line: the view hides and the head line keeps its height. */
    public void setStockInfoAndRequest(EQBasicStockInfo stockInfo) {
        boolean us = stockInfo != null && unnamed.MarketTypeUtil.isUs(stockInfo.mMarket);
        setVisibility(us ? VISIBLE : GONE);
        // Without a listener the visibility still changes, but the head line is not told.
        if (listener != null) {
            listener.changeFenShiHeadlineHeight(us);
        }
    }

    public void removeRequestClient() {
    }

    public void initTheme() {
    }
}
