/*
 * Subclass adding nothing: it passes the page to RequestFallbackTask, whose run decides what is
 * shown.
 */
package com.evtanix.optimize;

import android.view.View;

/** Says to log in first (the fund info list's name for {@link RequestFallbackTask}). */
public class LoginRequiredRunnable extends RequestFallbackTask {
    public LoginRequiredRunnable(View page) {
        super(page);
    }
}
