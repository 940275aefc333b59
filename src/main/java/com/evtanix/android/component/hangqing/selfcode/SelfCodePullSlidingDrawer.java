/*
 * Each forwarding method casts getContent() to SelfCodeDpOverLayContainer, so the drawer's content
 * view must be that class or the call throws ClassCastException. onBackground passes false, so
 * backgrounding the page keeps the drawer state and the chart page. onActivity and
 * onPageFinishInflate do nothing, and the container's own onFinishInflate builds its views.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ParamStore;
import unnamed.PageLifecycle;

/**
 * The watch list's drawer, a page component: the page's lifecycle is handed on to the index overlay
 * that it holds as its content; OnNotifyProcess always returns 0.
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
    public void onBackground() { ((SelfCodeDpOverLayContainer) getContent()).onBackground(false); }

    @Override
    public void onForeground() { ((SelfCodeDpOverLayContainer) getContent()).onForeground(); }

    @Override
    public void onPageFinishInflate(HXUIController controler) { }

    @Override
    public void onRemove() { ((SelfCodeDpOverLayContainer) getContent()).onRemove(); }

    /**
     * The container acts only on flags 1 with a stock payload; it moves to its first page and
     * requests the new code on the next onForeground.
     */
    @Override
    public void parseRuntimeParam(ParamStore param) { ((SelfCodeDpOverLayContainer) getContent()).parseRuntimeParam(param); }
}
