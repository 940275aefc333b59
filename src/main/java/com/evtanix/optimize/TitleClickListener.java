/*
 * Each tap builds a frame request for the holdings frame, attaches a parameter carrying the same
 * id, and passes it to RequestManager.executeAction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;

/** The split/merge page's 持仓 in its title: opens the structured-fund holdings (3939, as the first page's rows open it). */
public class TitleClickListener implements View.OnClickListener {
    /**
     * Used both as the frame id and as the parameter's value.
     */
    static final int HOLDINGS = 3939;

    public TitleClickListener(FjjjFenChaiHeBing page) {
    }

    @Override
    public void onClick(View v) {
        FrameRequest request = new FrameRequest(0, HOLDINGS);
        request.setParam(new RequestParam(5, HOLDINGS));
        RequestManager.executeAction((Request) request);
    }
}
