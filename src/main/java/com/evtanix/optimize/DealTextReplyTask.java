/*
 * Runnable that puts a server's plain-text answer into the deal page's note.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hongyuan.TodayDealAll;

/** Shows the text the server answered instead of the deals (a refusal) in the page's note. */
public class DealTextReplyTask implements Runnable {

    private final TodayDealAll page;
    private final String text;

    public DealTextReplyTask(TodayDealAll page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        // Only the note changes; the list's visibility is left as it was.
        TodayDealAll.getEmptyNote(page).setText(text);
        TodayDealAll.getEmptyNote(page).setVisibility(View.VISIBLE);
    }
}
