/*
 * A ComponentModel built from a context and a row layout. The hint page passed in is not kept.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqHintPage;

/** The contract extension hint page's rows (RzrqHyzqHintPage): each row of the rules table, its cells side by side. */
public class HintListItemAdapter extends ComponentModel {

    public HintListItemAdapter(RzrqHyzqHintPage page, Context context, int layoutRes) {
        // Only the context and the layout resource reach ComponentModel.
        super(context, layoutRes);
    }
}
