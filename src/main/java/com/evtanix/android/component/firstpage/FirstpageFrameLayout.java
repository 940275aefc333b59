/*
 * Only the attribute-set constructor exists, so the frame can be inflated from XML but has no
 * Context-only constructor; all its behaviour is FrameLayout's.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the first page's node list: what floats over the list (the news flow's tabs, once scrolled to the top) is added here. */
public class FirstpageFrameLayout extends FrameLayout {
    public FirstpageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
