/*
 * The static block fills the map once, when the class loads, and nodes are then found by looking
 * up their node type.
 */
package unnamed;

import android.util.SparseArray;

import com.evtanix.plat.android.R;

/**
 * The kinds of first-page node that the node list shows, by node type (a node configuration's tid);
 * a node of a type not listed here is left out. 50 is the notices and the day's new shares
 * (NoticeAndIPOSlideQS), 28 短线精灵 (DXJLNodeQs), 77 the news line (NewsSlideNodeQs, the view type of its style).
 */
public final class NodeTypes {
    public static final SparseArray<NodeDescriptor> descriptors = new SparseArray<>();

    static {
        descriptors.put(50, new BaseNodeStyle(R.layout.firstpage_node_notice_ipo_slide_qs));
        FirstPageDxjlNode dxjl = new FirstPageDxjlNode();
        // The last two entries are keyed by what their descriptors report, not by a literal, so
        // changing that value moves the entry. SparseArray.put replaces an entry with the same
        // key, so when two keys clash only the later descriptor is kept.
        descriptors.put(dxjl.getNodeType(), dxjl);
        LayoutItemProvider news = new LayoutItemProvider();
        descriptors.put(news.getViewType(), news);
    }

    private NodeTypes() {
    }
}
