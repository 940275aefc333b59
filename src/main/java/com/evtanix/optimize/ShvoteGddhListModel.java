/*
 * For each position in the meetings list, reads the model's values by field id and writes them
 * into the row's three text views.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.shvote.Shvotegddh;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The meetings list: a row shows the security, the meeting's title and its record and last trading dates. */
public class ShvoteGddhListModel extends ComponentModel {

    public ShvoteGddhListModel(Shvotegddh page, Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * The stock line joins field 2103 and field 2102 with two spaces. The dates line passes 2304
     * and 2305 into the shvote_item_dates format string, so that resource fixes their order and
     * wording.
     */
    @Override
    protected void bindView(View view, int position, VoteRow row) {
        ((TextView) view.findViewById(R.id.shvote_item_stock)).setText(getValue(position, 2103) + "  " + getValue(position, 2102));
        ((TextView) view.findViewById(R.id.shvote_item_title)).setText(getValue(position, 2321));
        ((TextView) view.findViewById(R.id.shvote_item_dates)).setText(context.getString(R.string.shvote_item_dates,
                getValue(position, 2304), getValue(position, 2305)));
    }
}
