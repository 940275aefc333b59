package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling operations node: a gallery of pictures, each item bound by GalleryNodeItemBinding (layout
 * gallery_node_item) to one NodeData. The tree's code names only that item's picture; no layout or node
 * style holds the node itself.
 */
public class ScrollYunyingNodeQs extends AbsFirstpageNodeQs {
    public ScrollYunyingNodeQs(Context context) {
        super(context);
    }

    public ScrollYunyingNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One picture of the node's gallery. */
    public static class NodeData {
        public String imageUrl;
    }
}
