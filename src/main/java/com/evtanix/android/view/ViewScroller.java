/*
 * Adds nothing to HXUIViewScroller and offers only the layout-inflation constructor, so it is made
 * from XML.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.viewscroller.HXUIViewScroller;

/** The older pages' name for the horizontal page scroller (HXUIViewScroller). */
public class ViewScroller extends HXUIViewScroller {
    public ViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
