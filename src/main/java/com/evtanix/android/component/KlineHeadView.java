package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CursorView;

/**
 * The landscape K-line's head: the values of the K-line under the cursor, or of the last one, in the
 * columns of its draw ids (the landscape page picks them by market). It hears the chart's cursor come
 * and go.
 */
public class KlineHeadView extends TextView implements CursorView.CursorVisibilityListener {
    private int[] drawIds = new int[0];
    private boolean cursorVisible;

    public KlineHeadView(Context context) {
        super(context);
    }

    public KlineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawIds(int[] drawIds) {
        this.drawIds = drawIds;
    }

    @Override
    public void onCursorVisible(boolean visible) {
        cursorVisible = visible;
    }
}
