package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RequestManager;

/**
 *两融为批量买操作
 */
public class RzrqDbpQueryForPl extends RzrqDbpQuery {

    public RzrqDbpQueryForPl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
            int paramInt, long paramLong) {
        if (paramAdapterView == this.listview) {
            closeSoftKeyBoards();
            if ((paramInt >= model.startIndex)
                    && (paramInt < model.startIndex + model.rowCount)) {
                int i = model.getOffsetTop();
                if (i > 0) {
                    paramInt -= i;
                }
                String code = model.getValue(paramInt, 2102);
                FrameRequest request = new FrameRequest(
                        1, 3925);
                RequestParam requestParam = new RequestParam(
                        6, code);
                request.setParam(requestParam);
                RequestManager.dispatch((Request) request);
            }
            return;
        }

        // History and suggestion taps keep the parent behaviour.
        super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
    }
}
