/*
 * One listener serves five kinds of page. Each constructor sets exactly one target and leaves the
 * others null. onDateSet checks them in a fixed order (dt, record, mark, jiaogedan) and falls back
 * to the product query page. The month arrives zero-based from the picker, and every branch either
 * adds 1 itself or passes it on unchanged to the page's formatter.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/**
 * The start-date picker of a collective wealth query (JhlcProductQuery) or of the margin delivery slips and
 * statements (RzrqJiaogedan), of a margin record page (RzrqWeituoRecord): the chosen day becomes the start and shows in its field.
 */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;
    private final RzrqJiaogedan jiaogedan;
    /**
     * record, mark and dt are not final, because the chained constructors fill them after
     * this((RzrqJiaogedan) null) has already run.
     */
    private RzrqWeituoRecord record;
    private RzrqFinancingMark mark;
    private com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt;

    public StartDateSetListener(JhlcProductQuery page) {
        this.page = page;
        this.jiaogedan = null;
    }

    public StartDateSetListener(RzrqJiaogedan jiaogedan) {
        this.page = null;
        this.jiaogedan = jiaogedan;
    }

    public StartDateSetListener(RzrqWeituoRecord record) {
        // Chaining with null leaves both page and jiaogedan null, so only record is set and the
        // final fallback is never reached from here.
        this((RzrqJiaogedan) null);
        this.record = record;
    }

    /** The margin targets' history (RzrqFinancingMark): the chosen day shows in its field. */
    public StartDateSetListener(RzrqFinancingMark mark) {
        this((RzrqJiaogedan) null);
        this.mark = mark;
    }

    /** The regular-investment registration (KFSJJjjdtDJ): the chosen day is its start date and shows in its field. */
    public StartDateSetListener(com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt) {
        this((RzrqJiaogedan) null);
        this.dt = dt;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (dt != null) {
            // The compact date is stored on the page and the dashed form goes into start_date_et.
            // Both come from the same zero-based triple StartDateInitRunnable uses.
            dt.m_sDTStartDate = dt.formatCompactDate(year, month, dayOfMonth);
            ((android.widget.EditText) dt.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.start_date_et))
                    .setText(dt.formatDashedDate(year, month, dayOfMonth));
            return;
        }
        if (record != null) {
            // The field shows the value setStartDate returns, so the stored date and the shown
            // text come from one formatPickedDate call.
            RzrqWeituoRecord.getStartDateEditText(record).setText(RzrqWeituoRecord.setStartDate(record,
                    RzrqWeituoRecord.formatPickedDate(record, year, month, dayOfMonth)));
            return;
        }
        // Here the text is built in place: month 0 and day 5 become 01 and 05, and the year is
        // padded to four digits. Locale.US keeps the digits ASCII. Nothing is stored on the page.
        if (mark != null) {
            ((android.widget.EditText) mark.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.start_date_et))
                    .setText(String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            return;
        }
        if (jiaogedan != null) {
            // The compact form is stored, and the display form, passed through setStartDateText,
            // fills the field.
            RzrqJiaogedan.setStartDate(jiaogedan, RzrqJiaogedan.formatCompactDateFor(jiaogedan, year, month, dayOfMonth));
            RzrqJiaogedan.getStartDateEdit(jiaogedan).setText(RzrqJiaogedan.setStartDateText(jiaogedan,
                    RzrqJiaogedan.formatDisplayDateFor(jiaogedan, year, month, dayOfMonth)));
            return;
        }
        // This fallback is reached only from the JhlcProductQuery constructor, since every other
        // public constructor sets another target. The field shows whatever setStartDate returns.
        String date = JhlcProductQuery.setStartDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getStartDateEditText(page).setText(date);
    }
}
