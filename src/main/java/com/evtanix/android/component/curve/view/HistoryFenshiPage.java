package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.data.StuffBaseStruct;

import unnamed.CurveUnit;

/**
 * A past day's intraday chart (HistoryFenshiRoot's curveview): a CurveSurfaceView whose no-data
 * label, handed in by its root, shows when a reply brings no minutes.
 */
public class HistoryFenshiPage extends CurveSurfaceView {
    private TextView noDataTextView;

    public HistoryFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataTextView(TextView noDataTextView) {
        this.noDataTextView = noDataTextView;
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        super.receive(struct);
        boolean empty = true;
        for (CurveUnit unit : getUnits()) {
            empty &= unit.getDataCount() == 0;
        }
        if (noDataTextView != null) {
            noDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
