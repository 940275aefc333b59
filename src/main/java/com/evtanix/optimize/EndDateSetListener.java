/*
 * Handles a picked end date for whichever page its constructor was given. Only one target is set,
 * and onDateSet checks them in a fixed order: dt, record, mark, jiaogedan, then page. Most targets
 * store the day in compact form and show a display form in their end-date field. The mark branch
 * only shows the day as year-month-day.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/**
 * The end-date picker of a collective wealth query (JhlcProductQuery) or of the margin delivery slips and
 * statements (RzrqJiaogedan), of a margin record page (RzrqWeituoRecord): the chosen day becomes the end and shows in its field.
 */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;
    private final RzrqJiaogedan jiaogedan;
    /**
     * These fields are not final because the three later constructors delegate first and then set
     * their own field.
     */
    private RzrqWeituoRecord record;
    private RzrqFinancingMark mark;
    private com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt;

    public EndDateSetListener(JhlcProductQuery page) {
        this.page = page;
        this.jiaogedan = null;
    }

    public EndDateSetListener(RzrqJiaogedan jiaogedan) {
        this.page = null;
        this.jiaogedan = jiaogedan;
    }

    public EndDateSetListener(RzrqWeituoRecord record) {
        // The cast picks the RzrqJiaogedan constructor, since a bare null would match several
        // constructors. Both page and jiaogedan end up null.
        this((RzrqJiaogedan) null);
        this.record = record;
    }

    /** The margin targets' history (RzrqFinancingMark): the chosen day shows in its field. */
    public EndDateSetListener(RzrqFinancingMark mark) {
        this((RzrqJiaogedan) null);
        this.mark = mark;
    }

    /** The regular-investment registration (KFSJJjjdtDJ): the chosen day is its end date and shows in its field. */
    public EndDateSetListener(com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ dt) {
        this((RzrqJiaogedan) null);
        this.dt = dt;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The later targets are checked first because their constructors also leave page and
        // jiaogedan null. Each branch returns so that no other branch runs.
        if (dt != null) {
            dt.m_sDTEndDate = dt.formatCompactDate(year, month, dayOfMonth);
            ((android.widget.EditText) dt.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.end_date_et))
                    .setText(dt.formatDashedDate(year, month, dayOfMonth));
            return;
        }
        if (record != null) {
            // The value setEndDate returns becomes the field's text.
            RzrqWeituoRecord.getEndDateEditText(record).setText(RzrqWeituoRecord.setEndDate(record,
                    RzrqWeituoRecord.formatPickedDate(record, year, month, dayOfMonth)));
            return;
        }
        if (mark != null) {
            ((android.widget.EditText) mark.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.end_date_et))
                    .setText(String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            return;
        }
        if (jiaogedan != null) {
            RzrqJiaogedan.setEndDate(jiaogedan, RzrqJiaogedan.formatCompactDateFor(jiaogedan, year, month, dayOfMonth));
            RzrqJiaogedan.getEndDateEdit(jiaogedan).setText(RzrqJiaogedan.setEndDateText(jiaogedan,
                    RzrqJiaogedan.formatDisplayDateFor(jiaogedan, year, month, dayOfMonth)));
            return;
        }
        // Reached only through the JhlcProductQuery constructor. The value setEndDate returns is
        // what the field shows.
        String date = JhlcProductQuery.setEndDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getEndDateEditText(page).setText(date);
    }
}
