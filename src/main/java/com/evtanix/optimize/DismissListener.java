/*
 * Runs one of three follow-ups when a dialog closes, chosen by constructor. onDismiss checks the
 * margin record flags first, then the ETF page, then the repurchase page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;
import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/**
 * The early-repurchase amount dialog closed: the amount field's keyboard goes with it. The ETF page's
 * order answer closed: the page is made ready for the next order (its inputs emptied). A margin record page's
 * message closed: the page is left when the message said so.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final RePurChasePrePage page;
    private final ETFXjrgAndSg etfPage;
    /**
     * Set only by the record constructor, which also sets record; for the other constructors both
     * stay false.
     */
    private boolean exit;
    private boolean record;

    public DismissListener(RePurChasePrePage page) {
        this.page = page;
        this.etfPage = null;
    }

    public DismissListener(ETFXjrgAndSg etfPage) {
        this.page = null;
        this.etfPage = etfPage;
    }

    /** A margin record page's message closed: with exit, the page is left. */
    public DismissListener(RzrqWeituoRecord record, boolean exit) {
        // Chains to the repurchase constructor with null, so page and etfPage are both null.
        // Because onDismiss checks record first, neither is ever used.
        this((RePurChasePrePage) null);
        this.record = true;
        this.exit = exit;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (record) {
            if (exit) {
                // With exit false, the dialog just closes and the page stays.
                RequestManager.dispatchEvent(new BackEvent(1));
            }
            return;
        }
        if (etfPage != null) {
            etfPage.onActivity();
            return;
        }
        // Reached only when the repurchase constructor was used.
        page.hideSoftKeyboard();
    }
}
