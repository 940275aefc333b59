/*
 * Binds the margin account's motion rows for the vote list page; every value shown is looked up
 * through the base model by row position and server column id.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.shvote.KtpYAList;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The margin account's motions (or its votes): a row shows the security, the motion and the
 * meeting code.
 */
public class KtpYAListAdapter extends ComponentModel {

    public KtpYAListAdapter(KtpYAList page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * The title joins columns 2103 and 2102 with two spaces; the content puts 2243 and 2246 on one
     * line, with column 2001 and its table-given name below.
     */
    @Override
    protected void bindView(View view, int position, VoteRow row) {
        ((TextView) view.findViewById(R.id.result_item_title)).setText(getValue(position, 2103) + "  " + getValue(position, 2102));
        ((TextView) view.findViewById(R.id.result_item_content)).setText(getValue(position, 2243) + "  "
                + getValue(position, 2246) + "\n" + tableData.getColumnName(2001) + ": " + getValue(position, 2001));
    }
}
