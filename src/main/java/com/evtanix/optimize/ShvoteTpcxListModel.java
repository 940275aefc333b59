/*
 * For each position in the vote records list, reads the model's values by field id and writes them
 * into the row's three text views.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.shvote.Shvotetpcx;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The vote records list, one row a meeting voted in: the security, the meeting's title and its number. */
public class ShvoteTpcxListModel extends ComponentModel {

    public ShvoteTpcxListModel(Shvotetpcx page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * The stock line joins 2103 and 2102 with two spaces. The third view reuses the
     * shvote_item_dates id but shows field 2104 as plain text, without any format string.
     */
    @Override
    protected void bindView(View view, int position, VoteRow row) {
        ((TextView) view.findViewById(R.id.shvote_item_stock)).setText(getValue(position, 2103) + "  " + getValue(position, 2102));
        ((TextView) view.findViewById(R.id.shvote_item_title)).setText(getValue(position, 2321));
        ((TextView) view.findViewById(R.id.shvote_item_dates)).setText(getValue(position, 2104));
    }
}
