/*
 * Shows a short toast with the repo_no_data string in the page's context; it needs a thread with a
 * looper, such as the one page.post runs on.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the quote repo page RePurChasePrePage when a reply has no rows: says so. */
public class PrePageEmptyPost implements Runnable {
    private final RePurChasePrePage page;

    public PrePageEmptyPost(RePurChasePrePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.repo_no_data, Toast.LENGTH_SHORT).show();
    }
}
