/*
 * Only the view's context is used, so any View can host it; run it on the UI thread, since toasts
 * need a looper.
 */
package com.evtanix.optimize;

import android.view.View;

/** Nobody is logged in: the collateral securities query tells the user to log in first. */
public class PreloadRunnable implements Runnable {
    private final View page;

    public PreloadRunnable(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
    }
}
