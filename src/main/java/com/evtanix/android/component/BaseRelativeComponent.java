/*
 * Gives RelativeLayout pages a do-nothing answer to every PageComponent and FrameIdProvider call,
 * so a subclass overrides only the calls it needs. The one default that acts is onForeground. It
 * re-runs initTheme each time the page returns, so the colours follow a theme changed while the
 * page was hidden.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.ActionParam;
import unnamed.FrameIdProvider;
import unnamed.PageComponent;

/**
 * A page that is a RelativeLayout: the older page's life cycle with nothing to do where the page leaves a
 * member out; on foreground the page colours itself ({@link #initTheme()}).
 */
public abstract class BaseRelativeComponent extends RelativeLayout implements PageComponent, FrameIdProvider {

    public BaseRelativeComponent(Context context) {
        super(context);
    }

    public BaseRelativeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the page's views for the theme shown. */
    public void initTheme() {
    }

    @Override
    public void onForeground() {
        initTheme();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(ActionParam param) {
    }

    /**
     * Returns 0 for every notice unless a subclass overrides it.
     */
    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // false leaves the menu item unconsumed, so it goes on to other handlers.
        return false;
    }

    /**
     * -1 unless a subclass reports a frame id of its own.
     */
    @Override
    public int getCurFrameid() {
        return -1;
    }
}
