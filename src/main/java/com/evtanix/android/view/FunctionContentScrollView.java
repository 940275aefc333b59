/*
 * A nested scroll view that, on every intercept check, first tells its parent whether the parent
 * may intercept touches, using the public flag, and then applies the normal nested-scroll
 * interception.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class FunctionContentScrollView extends NestedScrollView {

    // 是否禁止父控件拦截触摸事件
    public boolean needToDisallow;
    
    public FunctionContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionContentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionContentScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This runs on each intercept pass, so a change made through setNeedToDisallow takes
        // effect on the next touch event.
        getParent().requestDisallowInterceptTouchEvent(needToDisallow);
        return super.onInterceptTouchEvent(ev);
    }
    
    public void setNeedToDisallow(boolean allow){
        needToDisallow = allow;
    }
    
}
