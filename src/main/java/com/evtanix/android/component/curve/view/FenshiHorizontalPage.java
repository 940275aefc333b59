package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

/** The landscape chart page's intraday chart (layout land_curve_fenshi): the day's minutes over the page's width. */
public class FenshiHorizontalPage extends CurveSurfaceView {

    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
