/*
 * A single-line text view set up to scroll its text without end, which remembers the page it was
 * last placed on. Callers check isNeedAddNotice before attaching it to a page, record the page
 * with setPageId, and call onDestroyView to stop the scrolling. onDestroyView also resets the page
 * to -1, so the next check asks for the view to be added again.
 */
package com.evtanix.android.component.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The system notice (系统通知) line that Hexin puts on top of a page: one scrolling (marquee) line.
 * Hexin inflates it once (R.layout.view_marquee_notice) and moves it to each page that needs it.
 */
public class ViewMarqueeNotice extends TextView {
    private int pageId = -1;

    public ViewMarqueeNotice(Context context) {
        super(context);
        init();
    }

    public ViewMarqueeNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever; the marquee only runs while the view is selected, which
        // is why setSelected(true) follows.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** Whether the notice still has to be put on page id: not yet shown there or detached. */
    public boolean isNeedAddNotice(int id) {
        return id != pageId || getParent() == null;
    }

    public void setPageId(int id) {
        pageId = id;
    }

    public int getPageId() {
        return pageId;
    }

    /** Stops the marquee and forgets the page, as the activity is destroyed. */
    public void onDestroyView() {
        setSelected(false);
        pageId = -1;
    }
}
