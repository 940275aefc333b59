/*
 * Reads today's date from the default calendar, stores it in compact form on the page, then posts
 * a write of the dashed form into the start date field.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Calendar;

/** Where the start date is typed (jjdt_dj_is_start_date_editable): today is filled in as the start. */
public class StartDateInitRunnable implements Runnable {
    private final KFSJJjjdtDJ page;

    public StartDateInitRunnable(KFSJJjjdtDJ page) {
        this.page = page;
    }

    @Override
    public void run() {
        Calendar c = Calendar.getInstance();
        // MONTH is zero-based and is passed unchanged. This matches the month a date picker hands
        // to StartDateSetListener, so both paths format the date the same way.
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
        page.m_sDTStartDate = page.formatCompactDate(y, m, d);
        final String shown = page.formatDashedDate(y, m, d);
        // The field is written through post, so this runnable may run off the UI thread. The
        // stored date is set at once, before the field shows it.
        page.post(() -> ((EditText) page.findViewById(R.id.start_date_et)).setText(shown));
    }
}
