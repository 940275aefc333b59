/*
 * Applies XNJDZList's article replies on the main looper, appending or replacing rows and managing
 * the retry timer.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xinan.XNJDZList;

import java.util.List;

/**
 * XNJDZList's main-thread side: KEY_SUCSS lists the articles (in place of the old ones on a refresh from the start),
 * KEY_FAIL keeps what shows and asks again in 20 s; either way the pull ends and the empty tip follows the list.
 */
public class RefreshHandler2 extends Handler {
    private final XNJDZList page;

    public RefreshHandler2(XNJDZList page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == XNJDZList.KEY_SUCSS) {
            // refreshing marks a load from the start: the old rows are dropped and the flag is
            // reset. Otherwise the new page is appended, so 10 rows shown plus 10 received gives
            // 20.
            if (page.refreshing) {
                page.dataList.clear();
                page.refreshing = false;
            }
            for (Object article : (List<?>) msg.obj) {
                page.dataList.add((ListRequest) article);
            }
            // totalcount is set to the number of rows now held.
            page.totalcount = page.dataList.size();
            // The adapter is made on the first success and reused after that.
            if (page.adapter == null) {
                page.setAdapter(new ListAdapter(page));
            }
            page.adapter.notifyDataSetChanged();
            page.cancelTimer();
        } else {
            // Any what value other than KEY_SUCSS counts as a failure: the rows stay and the timer
            // is scheduled.
            page.scheduleTimer();
        }
        // Runs on both paths, so the pull indicator always stops.
        page.onRefreshComplete();
        page.updateEmptyView();
    }
}
