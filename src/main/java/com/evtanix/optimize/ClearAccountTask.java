/*
 * Clears the account box and then focuses it, so the cursor lands in the empty field; run it on
 * the UI thread, since it changes an EditText directly.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin credit log-in with no saved account: the account row empty, to be typed first. */
public class ClearAccountTask implements Runnable {
    private final EditText accountEt;

    public ClearAccountTask(FirstPageForHuaJin page, EditText accountEt) {
        this.accountEt = accountEt;
    }

    @Override
    public void run() {
        accountEt.setText("");
        accountEt.requestFocus();
    }
}
