/*
 * Each tap builds a fresh FrameRequest with first argument 1 and frame 2102 and passes it to
 * RequestManager.execute.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/** The message button of the XiNan first page's title: opens the message centre (2102). */
public class TitleImageClickListener implements View.OnClickListener {
    public TitleImageClickListener(FirstPageXiNan page) {
    }

    @Override
    public void onClick(View v) {
        RequestManager.execute(new FrameRequest(1, 2102));
    }
}
