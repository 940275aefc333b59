/*
 * Forwards every scroll change to its listeners and, with the unlimited flag on, remembers a
 * scrollTo target that the clamped scroll could not reach and retries it once at the next layout.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The first page's scroll view (the node list's refreshable view): it tells its listeners each scroll. While
 * scrolling without limit (the news flow moving the page itself), a move past the content's end is kept and
 * made once the content is laid out tall enough.
 */
public class InternalScrollViewSDK9 extends ScrollView {
    /**
     * Copy-on-write, so a listener can add or remove listeners from inside its own callback
     * without breaking the loop.
     */
    private final List<ScrollListener> listeners = new CopyOnWriteArrayList<>();
    private boolean scrollWithoutLimit;
    /**
     * -1 means no pending target; any value of 0 or more is a y still owed.
     */
    private int pendingScrollY = -1;

    public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollWithoutLimit(boolean scrollWithoutLimit) {
        this.scrollWithoutLimit = scrollWithoutLimit;
    }

    public void addListener(ScrollListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ScrollListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // ScrollView clamps y to the content: when at most 300 is reachable and y is 500, 500 is
        // kept; otherwise any older target is dropped.
        pendingScrollY = scrollWithoutLimit && getScrollY() != y ? y : -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Read before super.onLayout, since a scrollTo made during that layout would overwrite the
        // field.
        int y = pendingScrollY;
        super.onLayout(changed, l, t, r, b);
        if (y >= 0) {
            pendingScrollY = -1;
            // Cleared first and done through super.scrollTo, so the retry cannot re-arm itself; if
            // the content is still too short, the target is lost after this one clamped try.
            super.scrollTo(getScrollX(), y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollListener listener : listeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
