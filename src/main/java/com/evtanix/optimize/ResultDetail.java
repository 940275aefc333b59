/*
 * Holds a summary and its detail lines in final fields; the list is stored as passed, so later
 * changes to it show through.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

/** A vote record for its details page: the summary lines and the other columns as detail lines. */
public class ResultDetail {
    public final CharSequence summary;
    public final ArrayList<DetailItem> items;

    public ResultDetail(CharSequence summary, ArrayList<DetailItem> items) {
        this.summary = summary;
        this.items = items;
    }
}
