/*
 * Holds one chart page for the overlay scroller. After inflation it looks up the CurveSurfaceView
 * with id curveview and exposes it, so getCurveSurfaceView returns null before onFinishInflate has
 * run.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.plat.android.R;

public class SelfCodeDpOverLayCurveBasePage extends LinearLayout {
    private CurveSurfaceView curveSurfaceView;

    public SelfCodeDpOverLayCurveBasePage(Context context) {
        super(context);
    }

    public CurveSurfaceView getCurveSurfaceView() {
        return curveSurfaceView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must give curveview a CurveSurfaceView. The container calls this view without
        // null checks.
        curveSurfaceView = (CurveSurfaceView) findViewById(R.id.curveview);
    }

    public SelfCodeDpOverLayCurveBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeDpOverLayCurveBasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
