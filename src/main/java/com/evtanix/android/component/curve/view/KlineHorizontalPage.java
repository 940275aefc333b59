package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

/** The landscape chart page's K-line chart (layout land_curve_kline): a share's K-lines, whose period the page's bottom bar changes. */
public class KlineHorizontalPage extends CurveSurfaceView {

    public KlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
