/*
 * Keeps a view only for its Context. When run, it shows a short toast of the log-in-first string;
 * nothing else happens.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.plat.android.R;

/** Posted by a fund list before it opens the trade log-in: says that the log-in comes first. */
public class RequestFallbackTask implements Runnable {
    private final View page;

    public RequestFallbackTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
    }
}
