/*
 * Binds vote statistics rows through ComponentModel's getValue and tableData, keyed by numeric
 * column ids.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.shvote.ResultStatisticsContent;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The vote statistics list: a row shows the security and meeting, then the motion. */
public class ResultStatisticsAdapter extends ComponentModel {

    public ResultStatisticsAdapter(ResultStatisticsContent page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * The title is value 2102, two spaces, column 2001's name, a colon and value 2001, giving "A
     * B: C". The content joins values 2243 and 2246 with two spaces.
     */
    @Override
    protected void bindView(View view, int position, VoteRow row) {
        ((TextView) view.findViewById(R.id.result_item_title)).setText(getValue(position, 2102) + "  "
                + tableData.getColumnName(2001) + ": " + getValue(position, 2001));
        ((TextView) view.findViewById(R.id.result_item_content)).setText(getValue(position, 2243) + "  "
                + getValue(position, 2246));
    }
}
