/*
 * Key listener on the navigation bar that never consumes a key.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBarQS;

/** Keys on the first page's navigation bar: it handles none of its own, so each passes on to the page. */
public class NaviBarKeyListener implements View.OnKeyListener {
    public NaviBarKeyListener(FirstPageNaviBarQS naviBar) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false marks the event as not handled, so Android passes it on to the next
        // handler.
        return false;
    }
}
