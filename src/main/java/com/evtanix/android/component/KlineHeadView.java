/*
 * Renders one line of labelled values for a single K-line. It keeps the last data and index it was
 * given, so a change of draw ids or the cursor leaving can redraw from them. It picks the bar
 * under the cursor or the last bar and writes each requested id that has both a label and a value.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.Locale;

import unnamed.CurveObj;
import unnamed.CursorView;
import unnamed.HeadTextModel;

/**
 * The landscape K-line's head: the values of the K-line under the cursor, or of the last one, in the
 * columns of its draw ids (the landscape page picks them by market) that the K-lines carry: 开 高 低 收 量.
 * The K-line unit hands it the bar at the cursor; it hears the chart's cursor come and go.
 */
public class KlineHeadView extends TextView implements CursorView.CursorVisibilityListener, CursorView.HeadView {
    private static final SparseArray<String> LABELS = new SparseArray<>();

    static {
        LABELS.put(CurveObj.ID_OPEN, "开");
        LABELS.put(CurveObj.ID_HIGH, "高");
        LABELS.put(CurveObj.ID_LOW, "低");
        LABELS.put(CurveObj.ID_CLOSE, "收");
        LABELS.put(CurveObj.ID_VOLUME, "量");
    }

    /**
     * Empty until set, so nothing shows before the page picks its columns.
     */
    private int[] drawIds = new int[0];
    private CurveObj curveObj;
    private int index = -1;

    public KlineHeadView(Context context) {
        super(context);
    }

    public KlineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawIds(int[] drawIds) {
        this.drawIds = drawIds;
        showValues(curveObj, index);
    }

    /** The K-lines and the one whose values show (-1: the last). */
    public void showValues(CurveObj curveObj, int index) {
        this.curveObj = curveObj;
        this.index = index;
        if (curveObj == null || curveObj.getDataCount() == 0) {
            setText("");
            return;
        }
        // Any index outside the data, including -1, falls back to the last bar: with 120 bars,
        // index 130 shows bar 119.
        int at = index < 0 || index >= curveObj.getDataCount() ? curveObj.getDataCount() - 1 : index;
        StringBuilder text = new StringBuilder();
        for (int id : drawIds) {
            double[] series = curveObj.getData(id);
            // Ids without a label, or whose series is missing or too short for the bar, are
            // skipped, so the columns shown can be fewer than requested.
            if (LABELS.get(id) != null && series != null && at < series.length) {
                text.append(text.length() > 0 ? "  " : "").append(LABELS.get(id))
                        .append(String.format(Locale.ROOT, id == CurveObj.ID_VOLUME ? " %.0f" : " %.2f", series[at]));
            }
        }
        setText(text);
    }

    @Override
    public void setHeadTextModel(HeadTextModel model) {
        showValues(model.getCurveObj(), model.getIndex());
    }

    /** The cursor gone: the last K-line's values show again. */
    @Override
    public void onCursorVisible(boolean visible) {
        if (!visible) {
            showValues(curveObj, -1);
        }
    }
}
