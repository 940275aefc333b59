/*
 * Keeps the page only to borrow its Context for a short toast of the no-data string when run.
 * Toast.makeText needs a thread with a Looper, which is why it is posted.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.plat.android.R;

/** Posted by a collective wealth list page (JhlcProductCheDan) when a reply has no rows: says so. */
public class RefreshTask3 implements Runnable {
    private final JhlcProductCheDan page;

    public RefreshTask3(JhlcProductCheDan page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.jhlc_cd_no_data, Toast.LENGTH_SHORT).show();
    }
}
