/*
 * A dismiss listener shared by several pages. Each constructor only selects the page type and
 * keeps no reference, and onDismiss does nothing, so a closing popup changes no page state.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;
import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * Hears the loan page's list popup close (MicroLoanNew); the page keeps the popup and shows it
 * again on the next tap, so a close needs no further step.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public PopupDismissListener(MicroLoanNew page) {
    }

    /** The collective wealth contract signing's product drop-down: shown anew on each tap as well. */
    public PopupDismissListener(com.evtanix.android.component.jhlc.JhlcContractSign page) {
    }

    /** The HK vote declaration page's stock list (HKtpsbAll): the page opens a new popup each time. */
    public PopupDismissListener(com.evtanix.android.weituo.component.hkstock.HKtpsbAll page) {
    }

    /** The older HK behaviour declaration's drop-downs (ComBehaviourDeclareAll): a new popup each tap too. */
    public PopupDismissListener(ComBehaviourDeclareAll page) {
    }

    /** The batch collateral order's policy list (DbpplTransaction): a new popup each tap too. */
    public PopupDismissListener(com.evtanix.android.weituo.component.rzrq.DbpplTransaction page) {
    }

    /** The pre-set orders' filter and the pre-set order's type list (RzrqPrepay, RzrqPrepayAdd): a new popup each tap too. */
    public PopupDismissListener(com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd page) {
    }

    public PopupDismissListener(com.evtanix.android.weituo.component.rzrq.RzrqPrepay page) {
    }

    /**
     * Empty for every page above, and the listener cannot tell which page built it, so any step
     * added here would run for all of them.
     */
    @Override
    public void onDismiss() {
    }
}
