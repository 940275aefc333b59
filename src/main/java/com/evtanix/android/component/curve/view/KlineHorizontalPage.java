/*
 * Draws and requests through CurveSurfaceView alone and only takes part in the page lifecycle; its
 * lock and unlock have no effect, so the page may call them in any state.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.PageLifecycle;

/**
 * The landscape chart page's K-line chart (layout land_curve_kline): a share's K-lines, whose period the page's bottom
 * bar changes. A part of the landscape page, which hands it the page's events.
 */
public class KlineHorizontalPage extends CurveSurfaceView implements PageLifecycle {

    public KlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
