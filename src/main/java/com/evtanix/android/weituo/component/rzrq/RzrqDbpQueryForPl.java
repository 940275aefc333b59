/*
 * A variant in which table-row taps dispatch frame 3925 with only the row's code, whatever
 * sellMode holds; taps on the other lists use the inherited search handling.
 */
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

    /**
     * Applies the same range check and top-offset shift as the parent. Taps outside the held rows
     * are still consumed and never passed to the parent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (parent == this.listview) {
            closeSoftKeyBoards();
            if ((position >= model.startIndex)
                    && (position < model.startIndex + model.rowCount)) {
                int offsetTop = model.getOffsetTop();
                if (offsetTop > 0) {
                    position -= offsetTop;
                }
                String code = model.getValue(position, 2102);
                FrameRequest request = new FrameRequest(
                        1, 3925);
                RequestParam requestParam = new RequestParam(
                        6, code);
                request.setParam(requestParam);
                RequestManager.dispatch((Request) request);
            }
            return;
        }

        super.onItemClick(parent, view, position, id);
    }
}
