/*
 * Runnable posted after a table reply. It rebuilds the page's tables, switches between the list
 * and the empty note, and refreshes the adapter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hongyuan.TodayDealAll;

/** Shows the deals a table reply brought, on the UI thread: the list, or the empty note. */
public class DealListRefreshTask implements Runnable {

    private final TodayDealAll page;

    public DealListRefreshTask(TodayDealAll page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The rebuild comes first so that the emptiness check and the adapter both see the new
        // rows.
        TodayDealAll.rebuildTable(page);
        boolean empty = TodayDealAll.getTexts(page).length == 0;
        TodayDealAll.getEmptyNote(page).setVisibility(empty ? View.VISIBLE : View.GONE);
        TodayDealAll.getListView(page).setVisibility(empty ? View.GONE : View.VISIBLE);
        TodayDealAll.getAdapter(page).notifyDataSetChanged();
    }
}
