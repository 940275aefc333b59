package com.evtanix.optimize;

/** A column table page (RzrqWeituoRecord): a column picked, its dialogs, help and next page. */
public interface ColumnActionListener extends QuoteSelectListener, PageStateListener {
}
