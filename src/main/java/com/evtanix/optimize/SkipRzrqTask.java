/*
 * Adds nothing to RzrqLoginSuccessTask. It passes the Huajin first page to that constructor, so
 * all behavior is inherited.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin first page's credit log-in that skips the account check was accepted: the margin first page opens. */
public class SkipRzrqTask extends RzrqLoginSuccessTask {
    public SkipRzrqTask(FirstPageForHuaJin page) {
        super(page);
    }
}
