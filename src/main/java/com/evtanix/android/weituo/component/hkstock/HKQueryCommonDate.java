/*
 * Date-range history query whose page id comes from layout attributes. Pages 21634 and 21635 use a
 * single date, with start and end both set to the given day. Other pages default to a range that
 * ends yesterday and starts seven days before that.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.AttrIds;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Calendar;
import java.util.Date;

public class HKQueryCommonDate extends WeituoLsQueryComponentBase {

    private boolean singleDate;

    public HKQueryCommonDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.GGTQuery);
        DRWT_PAGE_ID = a.getInt(0, -1);
        a.recycle();
    }

    @Override
    public void onPageFinishInflate() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        // singleDate is set here, before the superclass setup runs, and is never cleared.
        if (DRWT_PAGE_ID == 21634 || DRWT_PAGE_ID == 21635) {
            singleDate = true;
        }
        super.onPageFinishInflate();
    }

    @Override
    public void initDate(int year, int month, int day) {
        if (singleDate) {
            mEndTimeStr = parseDateToString(year, month, day);
            displayEndDate = mEndTimeStr;
            mStartTimeStr = parseDateToString(year, month, day);
            displayStartDate = mStartTimeStr;
        } else {
            // The passed-in date is ignored here; e.g. opened on the 10th, the end is the 9th and
            // the start is the 2nd, and Calendar carries month and year boundaries.
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -1);
            mEndTimeStr = parseDateToString(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            displayEndDate = mEndTimeStr;
            c.add(Calendar.DATE, -7);
            mStartTimeStr = parseDateToString(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            displayStartDate = mStartTimeStr;
        }
    }

}
