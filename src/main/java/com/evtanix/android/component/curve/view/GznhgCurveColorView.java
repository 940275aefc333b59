/*
 * Adds only a stored head model to CurveColorView, which callers set and read back; nothing in
 * this class reads the model itself.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.HeadTextModel;

/** A reverse repo's (gznhg) K-line colour strip, whose values come from the bar at the cursor (its head model). */
public class GznhgCurveColorView extends CurveColorView {
    /**
     * Null until setHeadTextModel is called.
     */
    private HeadTextModel headTextModel;

    public GznhgCurveColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadTextModel getHeadTextModel() {
        return headTextModel;
    }

    public void setHeadTextModel(HeadTextModel headTextModel) {
        this.headTextModel = headTextModel;
    }
}
