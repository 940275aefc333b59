/*
 * Copies the last line of two ctrl entries of one reply into the page's credit fields, leaving a
 * field untouched when its entry is absent.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/**
 * Fills the quota adjustment from the 2699/20034 reply: ctrl 6213 the account's credit line and 6212 the most it may
 * ask (ids chosen here beside the 6213 the adjustment sends), each "caption\nvalue"; with
 * is_rzrq_edtz_auto_fill_maximum_credit_value the new line starts at the most.
 */
public class RzrqEdtzCtrlDataRunnable implements Runnable {
    private final RzrqEdtz page;
    private final CtrlDataReply reply;

    public RzrqEdtzCtrlDataRunnable(RzrqEdtz page, CtrlDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        String line = value(6213);
        String max = value(6212);
        if (line != null) {
            RzrqEdtz.getLineOfCreditView(page).setText(line);
        }
        if (max != null) {
            RzrqEdtz.getMaxLineOfCreditView(page).setText(max);
            // The maximum is auto-filled only when that value itself was present in the reply.
            if (RzrqEdtz.isAutoFillMaximumCredit(page)) {
                RzrqEdtz.getApplyLineOfCreditEdit(page).setText(max);
            }
        }
    }

    private String value(int ctrlId) {
        String content = reply.getCtrlContent(ctrlId);
        if (content == null) {
            return null;
        }
        // Only the last line counts: "caption\nvalue" with the value 50000.00 plus a trailing
        // space gives 50000.00. Text without a newline is used whole, and an empty entry gives an
        // empty string, which still overwrites the field.
        String[] lines = content.split("\n");
        return lines[lines.length - 1].trim();
    }
}
