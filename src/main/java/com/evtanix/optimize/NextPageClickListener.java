/*
 * Click handler for the news list footer: it disables the footer, then passes the list's nextPage
 * address to saveNewsUrl.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.HQNewsList;

/** The news list's footer (下一页): asks the page after the last one shown. */
public class NextPageClickListener implements View.OnClickListener {
    private final HQNewsList list;

    public NextPageClickListener(HQNewsList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Made unclickable first so that repeated taps do not request the same page again. Nothing
        // in this class makes it clickable again.
        v.setClickable(false);
        list.saveNewsUrl(list.nextPage);
    }
}
