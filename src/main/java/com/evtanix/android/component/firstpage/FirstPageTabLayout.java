/*
 * A node type with no behaviour of its own: content flow, data delivery and lifecycle hooks all
 * come from AbsFirstpageNodeQs.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;

/**
 * A first-page node, 标签栏 (the tab node, type 102), that the first commit names (FirstpageNodeCreatorQs builds it for its
 * node type) and does not hold: written with the members the node list calls. No node configuration
 * in this build lists its type.
 */
public class FirstPageTabLayout extends AbsFirstpageNodeQs {
    public FirstPageTabLayout(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater calls when the node is declared in XML.
     */
    public FirstPageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
