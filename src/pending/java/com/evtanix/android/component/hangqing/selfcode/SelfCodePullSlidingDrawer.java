package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ParamStore;
import unnamed.PageLifecycle;

/**
 * A drawer that only satisfies the page lifecycle; every callback does nothing and OnNotifyProcess
 * always returns 0.
 */
public class SelfCodePullSlidingDrawer extends MultiDirectionSlidingDrawer implements PageLifecycle {

    public SelfCodePullSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelfCodePullSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String message) { return 0;
    }

    @Override
    public void onActivity() { }

    @Override
    public void onBackground() { }

    @Override
    public void onForeground() { }

    @Override
    public void onPageFinishInflate(HXUIController controler) { }

    @Override
    public void onRemove() { }

    @Override
    public void parseRuntimeParam(ParamStore arg0) { }
}
