/*
 * Runs on the page's thread to copy three figures from a ctrl reply into the quota adjustment
 * page's text views. Each figure goes to every listed view id that exists in the current layout,
 * so one task serves all of the page's layouts. A control that is missing from the reply leaves
 * its views as they were.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The broker's quota adjustment's figures (RzrqEdtzForAboss, 2699/20034 reqtype 262144): 6213 the financing line (in
 * each of the page's layouts), 6214 the lending line and 6212 the most that may be asked, as {@link RzrqEdtzCtrlDataRunnable}
 * reads them for the quota adjustment.
 */
public class TradeResultTask implements Runnable {
    private final RzrqEdtzForAboss page;
    private final CtrlDataReply reply;

    public TradeResultTask(RzrqEdtzForAboss page, CtrlDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        show(6213, R.id.line_of_credit, R.id.current_rz_ed, R.id.current_rzrq_ed);
        show(6214, R.id.current_rqed, R.id.current_rq_ed);
        show(6212, R.id.max_line_of_credit, R.id.rz_ed_sx, R.id.rzrq_ed_sx);
    }

    private void show(int ctrlId, int... viewIds) {
        String content = reply.getCtrlContent(ctrlId);
        if (content == null) {
            return;
        }
        // Only the last line of the content is shown, trimmed. For example, "Line\n 500000 " shows
        // "500000", and a single-line content shows whole.
        String[] lines = content.split("\n");
        for (int id : viewIds) {
            TextView view = page.findViewById(id);
            // findViewById gives null for ids absent from the current layout, so those ids are
            // skipped.
            if (view != null) {
                view.setText(lines[lines.length - 1].trim());
            }
        }
    }
}
