/*
 * A pick sets the company button's text, closes the dialog and refilters. filter reads the picks
 * of both buttons, so a new company pick keeps the status pick in force. The whole list survives
 * because the shown model is a Filtered that wraps it, and every later filter starts from that
 * whole list again.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.Button;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The regular-investment list's company pick (KFSJJdqde): the picked name shows on the company
 * button and the list keeps the agreements of that company (column 2623) and of the status picked
 * (column 2946); 全部 keeps all.
 */
public class CompanyListener implements DialogInterface.OnClickListener {
    private final KFSJJdqde page;

    public CompanyListener(KFSJJdqde page, int unused) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Button) page.findViewById(R.id.jijin_gongsi_content_tv)).setText(page.fundCompanyNames.get(which));
        dialog.dismiss();
        // The button text must be set before filtering, because filter reads the pick back from
        // the button.
        filter(page);
    }

    /** The rows of the page's whole list that fit both buttons' picks. */
    static void filter(KFSJJdqde page) {
        // Unwraps any earlier filter so each filter starts from the whole list; a second pick
        // never narrows an already filtered set.
        TableModel all = page.model instanceof Filtered ? ((Filtered) page.model).all : (TableModel) page.model;
        // With no data yet, the shown list is left as it is.
        if (all == null || all.values == null) {
            return;
        }
        String company = ((Button) page.findViewById(R.id.jijin_gongsi_content_tv)).getText().toString();
        String status = ((Button) page.findViewById(R.id.xieyi_zhuangtai_content_tv)).getText().toString();
        List<String[]> values = new ArrayList<>();
        List<int[]> colors = new ArrayList<>();
        for (int row = 0; row < all.values.length; row++) {
            if (fits(all, row, 2623, company) && fits(all, row, 2946, status)) {
                values.add(all.values[row]);
                // Colors follow values row for row, so colors must have an entry for each row of
                // values.
                colors.add(all.colors[row]);
            }
        }
        Filtered shown = new Filtered(page, all);
        shown.ids = all.ids;
        shown.titles = all.titles;
        shown.values = values.toArray(new String[0][]);
        shown.colors = colors.toArray(new int[0][]);
        // Both counts equal the number of kept rows, e.g. 10 agreements with 3 matches give 3 and
        // 3.
        shown.rowCount = values.size();
        shown.dataSize = values.size();
        // The adapter and the page hold the same filtered model, and the table refresh is posted
        // to the page's handler.
        page.simpleListAdapter.setModel(shown);
        page.model = shown;
        page.mHandler.post(new TableUpdateTask(page, shown, all.titles));
    }

    private static boolean fits(TableModel all, int row, int id, String picked) {
        int column = all.columnOf(id);
        // A row fits when the pick is 全部 or empty, when the reply has no such column, or when the
        // cell equals the pick exactly; e.g. status 全部 with company X keeps only rows whose 2623
        // cell is X.
        return "全部".equals(picked) || picked.isEmpty() || column < 0 || picked.equals(all.values[row][column]);
    }

    /** The rows shown, with the whole list they were taken from. */
    static final class Filtered extends TableModel {
        /**
         * The unfiltered model, kept so the next filter can start from it.
         */
        final TableModel all;

        Filtered(KFSJJdqde page, TableModel all) {
            super(page);
            this.all = all;
        }
    }
}
