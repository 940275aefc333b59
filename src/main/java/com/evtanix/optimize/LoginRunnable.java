/*
 * Runnable that shows the log-in prompt toast in the page's context, with the same call as
 * LoginRedirectTask.
 */
package com.evtanix.optimize;

import android.view.View;

/** Posted as a page (the lending fees' RzrqGhrqfy) opens the credit log-in: tells the user to log in first. */
public class LoginRunnable implements Runnable {
    private final View page;

    public LoginRunnable(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
    }
}
