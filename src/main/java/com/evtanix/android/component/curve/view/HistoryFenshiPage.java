/*
 * Holds the K-line series and a position into it, and turns that position into a day string that
 * is added to each request. On each reply it shows or hides the no-data label and reports the
 * first unit's last minute to the cursor listener. The setters must run before the page requests,
 * or the request carries no date.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.Locale;

import unnamed.CurveObj;
import unnamed.CurveUnit;
import unnamed.CursorChangeListener;
import unnamed.KlineUnit;

/**
 * A past day's intraday chart (HistoryFenshiRoot's curveview): a CurveSurfaceView that asks for the
 * minutes of the day of the K-line at its data position (date=, from the K-lines handed in) and whose
 * no-data label, handed in by its root, shows when a reply has no minutes; its cursor listener (the
 * sheet) hears of each day shown.
 */
public class HistoryFenshiPage extends CurveSurfaceView {
    private TextView noDataTextView;
    /**
     * -1 means no day is chosen; getDate then returns null.
     */
    private int dataPos = -1;
    private CurveObj klineCurveObj;
    private KlineUnit klineUnit;
    private CursorChangeListener cursorListener;

    public HistoryFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataTextView(TextView noDataTextView) {
        this.noDataTextView = noDataTextView;
    }

    public void setDataPos(int dataPos) {
        this.dataPos = dataPos;
    }

    public int getDataPos() {
        return dataPos;
    }

    public void setKlineCurveObj(CurveObj klineCurveObj) {
        this.klineCurveObj = klineCurveObj;
    }

    public void setKlineUnit(KlineUnit klineUnit) {
        this.klineUnit = klineUnit;
    }

    public void setCursorListener(CursorChangeListener cursorListener) {
        this.cursorListener = cursorListener;
    }

    /** The day of the K-line at the data position, yyyyMMdd, or null. */
    public String getDate() {
        // The date series holds days as doubles, and %.0f prints them without a fraction, so a
        // value such as 12345678.0 becomes "12345678".
        double[] dates = klineCurveObj == null ? null : klineCurveObj.getDateSeries();
        // An out-of-range position, such as 5 on a four-day series, gives null instead of an
        // exception.
        return dates == null || dataPos < 0 || dataPos >= dates.length ? null
                : String.format(Locale.ROOT, "%.0f", dates[dataPos]);
    }

    @Override
    protected String requestExtra() {
        // Without a day nothing is added; otherwise the date goes on its own CRLF-separated line,
        // as in "\r\ndate=12345678".
        return getDate() == null ? "" : "\r\ndate=" + getDate();
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // The parent is handed the reply before the units are inspected below.
        super.receive(struct);
        // Starts true, so a page with no units counts as empty and shows the label; any unit with
        // data clears it.
        boolean empty = true;
        for (CurveUnit unit : getUnits()) {
            empty &= unit.getDataCount() == 0;
        }
        if (noDataTextView != null) {
            noDataTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // Only the first unit is reported; dataCount - 1 points at its last minute, or is -1 when
        // the unit has none.
        if (cursorListener != null && !getUnits().isEmpty()) {
            CurveUnit unit = getUnits().get(0);
            cursorListener.cursorChange(unit.getTextModel(), getDate(), unit.getDataCount() - 1, unit.getCurveObj());
        }
    }
}
