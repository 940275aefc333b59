/*
 * An abstract LinearLayout that only forwards the inflating constructor.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;

/**
 * The base of a stock page's bid/ask price views: the landscape chart page tells them when the page has
 * come (onActivity) once it is inflated. No layout of this build places one.
 */
public abstract class StockBaseMMPriceView extends LinearLayout implements PageLifecycle {

    /**
     * This is the only constructor, so subclasses are built from layout XML. The PageLifecycle
     * methods are left for the subclasses to implement.
     */
    public StockBaseMMPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
