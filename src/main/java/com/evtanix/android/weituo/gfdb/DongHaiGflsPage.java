/*
 * Shows a column-draggable table page that asks the middleware for its data once, right after its
 * layout is inflated, using fixed frame and request ids.
 */
package com.evtanix.android.weituo.gfdb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.CtrlRequestFactory;

public class DongHaiGflsPage extends WeiTuoColumnDragableTable {

    /**
     * These two ids are passed together to MiddlewareProxy.request in onFinishInflate.
     */
    private static final int FRAME_ID = 3563;
    private static final int REQUEST_ID = 20518;

    public DongHaiGflsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DongHaiGflsPage(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sends an empty control request after the base inflation completes. It fires once per
        // inflation.
        MiddlewareProxy.request(FRAME_ID, REQUEST_ID, getInstanceId(), CtrlRequestFactory.newRequest().build());
    }

}
