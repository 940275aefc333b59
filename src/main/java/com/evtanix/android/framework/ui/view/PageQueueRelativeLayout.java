/*
 * RelativeLayout that acts as a PageHolder. get builds one PageQueueImpl bound to this layout on
 * its first call and returns that same instance on every later call.
 */
package com.evtanix.android.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.Page;
import unnamed.PageHolder;
import unnamed.PageQueueImpl;

public class PageQueueRelativeLayout extends RelativeLayout implements PageHolder {

    private PageQueueImpl pageQueue;

    public PageQueueRelativeLayout (Context context) {
        super(context);
    }

    public PageQueueRelativeLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageQueueRelativeLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
