/*
 * Turns the message codes posted by the batch extension page into UI updates on the main thread,
 * so senders on any thread can post plain what-codes. Each message looks up the list's adapter
 * afresh, then redraws rows, switches the page's OK button, or swaps the empty view and the
 * content area.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPL;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The batch extension page's handler, on the main thread: 0/1 all rows ticked or none, 6 the rows
 * changed (the list redraws); 2/3 the apply button on or off; 4 no contracts (the empty view shows);
 * 5 the contracts arrived (the list shows them).
 */
public class ApplyHandler extends Handler {
    private final RzrqHyzqApplyPL page;

    public ApplyHandler(RzrqHyzqApplyPL page) {
        // Bound to the main looper so handleMessage may touch views even when the message was sent
        // from another thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The adapter is fetched before the switch, so the list must already hold an
        // ApplyListItemAdapter even for codes 2 to 4, which don't use it.
        ApplyListItemAdapter adapter = (ApplyListItemAdapter) ((android.widget.ListView) page.findViewById(R.id.hyzq_pl_list)).getAdapter();
        switch (msg.what) {
            case 0:
            case 1:
            case 6:
                adapter.notifyDataSetChanged();
                break;
            case 2:
                page.setOkButtonEnable(true);
                break;
            case 3:
                page.setOkButtonEnable(false);
                break;
            case 4:
                page.findViewById(R.id.llyt_hyzq_nodata).setVisibility(View.VISIBLE);
                page.findViewById(R.id.rlyt_hyzq_pl_content_area).setVisibility(View.GONE);
                break;
            case 5:
                page.findViewById(R.id.llyt_hyzq_nodata).setVisibility(View.GONE);
                page.findViewById(R.id.rlyt_hyzq_pl_content_area).setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
