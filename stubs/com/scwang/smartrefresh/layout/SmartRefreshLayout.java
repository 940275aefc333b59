package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import unnamed.RefreshLayout;
import unnamed.ScrollBoundaryDecider;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here), the members the table view calls: a
 * container of one content view; an upward drag released while the boundary decider says the
 * content is at its end starts "load more" (state Loading, listener called) until finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** The state (the library's obfuscated field name, which subclasses read). */
    protected RefreshState m6 = RefreshState.None;
    /** The load-more listener. */
    protected OnLoadMoreListener f6;
    /** The footer (a ClassicsFooter child), when there is one. */
    protected View g6;
    /** When loading last ended. */
    protected long p6;
    private OnRefreshListener refreshListener;
    private ScrollBoundaryDecider boundaryDecider;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RefreshState getState() {
        return m6;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.f6 = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * The flag is stored but nothing reads it, so loading starts only on a released upward drag,
     * while the library also starts it by itself as the content scrolls to its end.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        this.boundaryDecider = decider;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        m6 = RefreshState.None;
        p6 = System.currentTimeMillis();
        return this;
    }

    /** Starts loading more, as a pull at the end of the content does. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || m6 == RefreshState.Loading) {
            return false;
        }
        m6 = RefreshState.Loading;
        if (f6 != null) {
            f6.onLoadMore(this);
        }
        return true;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * The argument is ignored, while the library turns over-scroll dragging on or off with it.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    /**
     * The argument is ignored here too, while the library turns the bounce after a fling on or off
     * with it.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * The delay is ignored and the state returns to None at once, while the library first waits
     * that many milliseconds.
     */
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        finishLoadMore(success);
        return setNoMoreData(noMoreData);
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /** Starts refreshing, as a pull from the top does: the refresh listener is told. */
    public boolean autoRefresh() {
        if (m6 != RefreshState.None) {
            return false;
        }
        m6 = RefreshState.Refreshing;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        m6 = RefreshState.None;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsFooter) {
            g6 = child;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > 0) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (boundaryDecider != null && boundaryDecider.isBoundary(content)) {
                autoLoadMore();
            }
        }
        return handled;
    }
}
