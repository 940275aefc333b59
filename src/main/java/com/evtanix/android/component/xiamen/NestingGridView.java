/*
 * Adds nothing to ExpandAllGridView but its layout constructor, so the grid can be named in
 * layouts under this name.
 */
package com.evtanix.android.component.xiamen;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.ExpandAllGridView;

/** A grid inside a scrolling page: as tall as all its rows (ExpandAllGridView). */
public class NestingGridView extends ExpandAllGridView {
    public NestingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
