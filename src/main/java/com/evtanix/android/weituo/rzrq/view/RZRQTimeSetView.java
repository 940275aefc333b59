/*
 * Reads the period page's answer, shows the chosen period as this view's text and returns what the
 * query needs. That is a DateRangeModel for type 3, and the boxed queryType for any other type.
 */
package com.evtanix.android.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DateRangeModel;
import unnamed.ParamStore;
import unnamed.TimeSetParam;

/**
 * The margin history query's period (RZRQHistoryQueryPage): it shows the period picked and, from the period page's
 * answer (a {@link TimeSetParam}), gives the page either the quick query's type (1 the last week, 2 the last month)
 * or, for 3, the date range.
 */
public class RZRQTimeSetView extends TextView {

    public RZRQTimeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object handleParam(ParamStore param) {
        Object value = param.getValue();
        // Anything that is not a TimeSetParam, null included, leaves the text as it was and
        // returns null.
        if (!(value instanceof TimeSetParam)) {
            return null;
        }
        TimeSetParam timeSet = (TimeSetParam) value;
        if (timeSet.queryType == 3) {
            DateRangeModel range = new DateRangeModel();
            range.setDates(timeSet.startDate, timeSet.endDate);
            setText(timeSet.startDate + " - " + timeSet.endDate);
            return range;
        }
        // Any type other than 2 or 3 shows the last-week label and is returned unchanged; a type
        // of 5 shows 近一周 and returns 5.
        setText(timeSet.queryType == 2 ? "近一月" : "近一周");
        return timeSet.queryType;
    }

    public void initTheme() {
    }
}
