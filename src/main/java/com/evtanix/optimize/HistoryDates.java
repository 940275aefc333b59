/*
 * Static helpers shared by the history query pages. They write picker dates into the two date
 * fields as yyyyMMdd and check those fields before a query is sent.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;

import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start and end date fields (R.id.history_begin / history_end, yyyyMMdd) of the history
 * query pages, as their date pickers and buttons use them.
 */
final class HistoryDates {

    private HistoryDates() {
    }

    /** A picker's date as yyyyMMdd; month is zero-based as in Calendar, so (2024, 2, 5) is 20240305. */
    static String format(int year, int month, int day) {
        // The year is used as given without padding; only the month and day are padded to two
        // digits.
        return year + pad(month + 1) + pad(day);
    }

    private static String pad(int value) {
        // Pads one-digit values only: 7 gives "07" and 12 stays "12".
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    static void setStart(View page, int year, int month, int day) {
        // A page without the field is skipped quietly instead of failing.
        EditText edit = (EditText) page.findViewById(R.id.history_begin);
        if (edit != null) {
            edit.setText(format(year, month, day));
        }
    }

    static void setEnd(View page, int year, int month, int day) {
        EditText edit = (EditText) page.findViewById(R.id.history_end);
        if (edit != null) {
            edit.setText(format(year, month, day));
        }
    }

    /**
     * Checks the two fields: both yyyyMMdd, start not after end, neither after today. Returns null
     * when they are right, otherwise the message to show.
     */
    static String check(View page) {
        EditText begin = (EditText) page.findViewById(R.id.history_begin);
        EditText end = (EditText) page.findViewById(R.id.history_end);
        // Non-lenient parsing rejects impossible dates such as 20230230 rather than rolling them
        // into March, so those fall into the error messages below.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date startDate;
        Date endDate;
        try {
            startDate = format.parse(begin.getText().toString());
        } catch (ParseException e) {
            return page.getResources().getString(R.string.start_date_error);
        }
        try {
            endDate = format.parse(end.getText().toString());
        } catch (ParseException e) {
            return page.getResources().getString(R.string.end_date_error);
        }
        Date now = new Date();
        // Parsed dates fall at midnight. End before start, or a start after the current moment,
        // gets the general date error. A start of today passes, because today's midnight is not
        // after now.
        if (endDate.before(startDate) || startDate.after(now)) {
            return page.getResources().getString(R.string.date_is_error);
        }
        // Checked after the order test, so an end later than today gets its own message only when
        // the pair is otherwise in order; an end of today is allowed.
        if (endDate.after(now)) {
            return page.getResources().getString(R.string.end_date_outdate);
        }
        return null;
    }
}
