/*
 * Each show call hides the line and tells the listener it isn't shown, whatever stock is given;
 * stopScroll and setDstxTheme do nothing.
 */
package com.evtanix.android.component.dstx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import unnamed.DstxDisplay;

/**
 * The head line's scrolling signal line (DSTX), shown only when the function switch is_fenshi_dstx_need_show
 * is 10000 (this broker's is not); it tells its listener whether it shows. The signals' source is in no file:
 * it shows none.
 */
public class FenShiDstxComponent extends TextView {
    private DstxDisplay listener;

    public FenShiDstxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDSTXShowOrCloseListener(DstxDisplay listener) {
        this.listener = listener;
    }

    public void show(EQBasicStockInfo stockInfo) {
        // Hidden first, so the view already matches the false the listener then hears.
        setVisibility(GONE);
        // Without a listener, the view is only hidden.
        if (listener != null) {
            listener.showDSTX(false);
        }
    }

    public void stopScroll() {
    }

    public void setDstxTheme() {
    }
}
