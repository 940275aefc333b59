/*
 * Uses CurveSurfaceView's own setup, then marks each chart unit as covering five days when the
 * view's curve type is the five-day intraday kind. Its lock and unlock do nothing, so the
 * landscape page may call them at any time.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CurveItem2;
import unnamed.CurveTypeUtil;
import unnamed.CurveUnit;
import unnamed.PageLifecycle;

/**
 * The landscape chart page's intraday chart (layouts land_curve_fenshi and, of the five-day kind, land_curve_fiveday):
 * the day's minutes, or five days', over the page's width. A part of the landscape page, which hands it the page's events.
 */
public class FenshiHorizontalPage extends CurveSurfaceView implements PageLifecycle {

    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // The parent's setup must run first, because the loop below only walks the children that
        // rootLayout already holds.
        super.initView();
        for (CurveItem2 item : rootLayout.getChildren()) {
            // The curve-type test sits inside the loop, so on a one-day chart every unit is left
            // untouched.
            if (item instanceof CurveUnit && curveType == CurveTypeUtil.RID_FENSHI_FIVE_DAY) {
                ((CurveUnit) item).setDayCount("5");
            }
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
