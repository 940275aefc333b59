/*
 * Runnable that shows the log-in prompt as a CustomToast in the page's context. It uses the same
 * arguments as LoginRedirectTask and LoginRunnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** No account is logged in: the margin targets' list says so, as the log-in page opens. */
public class LoginPromptRunnable implements Runnable {
    private final RzrqFinancingMark page;

    public LoginPromptRunnable(RzrqFinancingMark page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
    }
}
