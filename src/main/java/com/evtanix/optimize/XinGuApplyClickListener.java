/*
 * Each tap passes a new FrameRequest for frame 3848, with first argument 1, to
 * RequestManager.execute; the listener keeps no state.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.XinGuInfo;

/** 申购 on a new share's detail page ({@link XinGuInfo}): opens the subscription page (frame {@value #FRAME_SUBSCRIBE}). */
public class XinGuApplyClickListener implements View.OnClickListener {
    static final int FRAME_SUBSCRIBE = 3848;

    public XinGuApplyClickListener(XinGuInfo page) {
    }

    @Override
    public void onClick(View v) {
        RequestManager.execute(new FrameRequest(1, FRAME_SUBSCRIBE));
    }
}
