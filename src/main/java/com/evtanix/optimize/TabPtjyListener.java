/*
 * Tab click handler: every click builds a new FrameRequest for frame 2604 and hands it to
 * RequestManager to execute.
 */
package com.evtanix.optimize;

import android.view.View;

/** The 普通交易 tab of the margin first page's title: the ordinary trade first page (2604). */
public class TabPtjyListener implements View.OnClickListener {
    public TabPtjyListener(Object page) {
    }

    @Override
    public void onClick(View v) {
        RequestManager.executeRequest(new FrameRequest(0, 2604));
    }
}
