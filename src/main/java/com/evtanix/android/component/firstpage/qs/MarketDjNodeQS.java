/*
 * A node type that declares only its constructors and takes its whole content flow and lifecycle
 * from AbsFirstpageNodeQs.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;


/**
 * A first-page node, 行情点金 (the market node), that the first commit names (FirstpageNodeCreatorQs builds it for its
 * node type) and does not hold: written with the members the node list calls. No node configuration
 * in this build lists its type.
 */
public class MarketDjNodeQS extends AbsFirstpageNodeQs {
    public MarketDjNodeQS(Context context) {
        super(context);
    }

    /**
     * Used when the node is inflated from a layout.
     */
    public MarketDjNodeQS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
