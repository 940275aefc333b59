/*
 * onLogin receives the log-in result and acts only on success, posting backToBefore to the main
 * looper so that it runs on the UI thread even when the result arrives on another thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

/** Hears the XiNan log-in that PagenaviWeituoLoginXiNan starts: once in, the page goes on to the frame it was opened for. */
public class WeituoLoginCallback {
    private final PagenaviWeituoLoginXiNan page;

    public WeituoLoginCallback(PagenaviWeituoLoginXiNan page) {
        this.page = page;
    }

    public void onLogin(boolean success) {
        if (success) {
            new Handler(Looper.getMainLooper()).post(page::backToBefore);
        }
    }
}
