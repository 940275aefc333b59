/*
 * Specialises the shared holdings list so that its query carries one control, id 2212 with value
 * type*ggt, under frame 3183 and page 1808. Every lifecycle hook except onForeground does nothing,
 * so each return to the foreground sends the query again, and the inherited list handles the
 * reply.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;

/**
 * The HK Stock Connect holdings under the HK holdings page (3183/1808, the connect's type): name,
 * code, balance and what can be sold; asked for when the page shows and by its refresh button.
 */
public class WeiTuoChicangStockListHK extends WeiTuoChicangStockList implements ComponentLifecycle {

    public WeiTuoChicangStockListHK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {
        try {
            // The instance id ties the reply back to this view. When no id can be had, the
            // exception is swallowed and no request goes out, so the list keeps what it showed.
            RequestManager.sendRequest(3183, 1808, InstanceRegistry.getInstanceId(this),
                    "ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|");
        } catch (InstanceIdException e) {
            // no id: no list
        }
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }
}
