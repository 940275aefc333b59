/*
 * Extends ComponentModel. setItems hands rows to setRows, bindView reads cells by field id through
 * getValue, and getProportion joins field 2147 across the rows.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;

import java.util.List;

/**
 * The split/merge page's two child funds (A and B shares), one row each of the fund's table: name (2103), code
 * (2102) and the share of the parent (2147), whose two values make the A:B proportion.
 */
public class ChildDetailAdapter extends ComponentModel {
    public ChildDetailAdapter(FjjjFenChaiHeBing page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public void setItems(List<VoteRow> rows) {
        setRows(rows);
    }

    @Override
    protected void bindView(View view, int position, VoteRow row) {
        // A missing cell shows as empty text, giving the name on one line and the code on the
        // next. The row view must be a TextView.
        String name = getValue(position, 2103);
        String code = getValue(position, 2102);
        ((TextView) view).setText((name == null ? "" : name) + "\n" + (code == null ? "" : code));
    }

    /** "A:B" of the two children's shares. */
    public String getProportion() {
        // Joins every row, not just two. Shares 1 and 2 give "1:2", and three rows give "a:b:c". A
        // null share leaves an empty slot, and no rows give "".
        StringBuilder proportion = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            String share = getValue(i, 2147);
            proportion.append(i == 0 ? "" : ":").append(share == null ? "" : share);
        }
        return proportion.toString();
    }
}
