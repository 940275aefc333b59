/*
 * FrameLayout that acts as a PageHolder. get builds one PageQueueImpl bound to this layout on its
 * first call and returns that same instance on every later call.
 */
package com.evtanix.android.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Page;
import unnamed.PageHolder;
import unnamed.PageQueueImpl;

public class PageQueueFrameLayout extends FrameLayout implements PageHolder {

    private PageQueueImpl pageQueue;

    public PageQueueFrameLayout(Context context) {
        super(context);
    }

    public PageQueueFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageQueueFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Page get() {
        // Built lazily, so any of the three constructors leaves it null until get is first called.
        if (this.pageQueue == null) {
            this.pageQueue = new PageQueueImpl(this);
        }
        return this.pageQueue;
    }
}
