/*
 * Runnable that shows the same log-in prompt toast as LoginRunnable, for any View's context. It
 * does not navigate itself.
 */
package com.evtanix.optimize;

import android.view.View;

/** Tells the user, as the page goes to the trade log-in, that a log-in comes first. */
public class LoginRedirectTask implements Runnable {
    private final View page;

    public LoginRedirectTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
    }
}
