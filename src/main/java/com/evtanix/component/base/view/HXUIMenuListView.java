/*
 * A list view preset for menu pages. Every constructor ends in the three-argument one, which
 * defaults to the platform list style, sets the divider from the hxui_color_divider attribute and
 * sets its height to one pixel.
 */
package com.evtanix.component.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.widget.basic.HXUIListView;

/**
 * The list of a menu page: one row per menu entry, rows split by the theme's divider colour.
 */
public class HXUIMenuListView extends HXUIListView {

    public HXUIMenuListView(Context context) {
        this(context, null);
    }

    public HXUIMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public HXUIMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(com.evtanix.lib.hxui.R.attr.hxui_color_divider);
        setDividerHeight(1);
    }
}
