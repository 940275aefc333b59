/*
 * Runs on the UI thread: lays the query page out again and shows a short toast with the empty-data
 * string.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.plat.android.R;

/** Posted by a collective wealth query (JhlcProductQuery) when a reply has no rows: lays the list out again and says so. */
public class PostLayoutRunnable implements Runnable {
    private final JhlcProductQuery page;

    public PostLayoutRunnable(JhlcProductQuery page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Layout is requested before the toast, so the emptied list redraws while the message
        // shows.
        page.requestLayout();
        Toast.makeText(page.getContext(), R.string.jhlc_cd_no_data, Toast.LENGTH_SHORT).show();
    }
}
