/*
 * Holds one numbered group from the frame table and its child nodes in the order they were added;
 * EqMenuRoot creates it and appends children while it parses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack node (the bottom-bar tabs) or a menu of the frame table, with its children in order.
 */
public class EqMenu {
    private final int id;
    private final List<EqMenuNode> children = new ArrayList<>();

    public EqMenu(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void addChild(EqMenuNode node) {
        children.add(node);
    }

    public int getChildCount() {
        return children.size();
    }

    public EqMenuNode getChildAt(int index) {
        // An index outside 0..size-1 gives null instead of throwing, so a caller can pass -1 from
        // a failed parse.
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    /**
     * getNodeCount and getNode are other names for the child calls.
     */
    public int getNodeCount() {
        return getChildCount();
    }

    public EqMenuNode getNode(int index) {
        return getChildAt(index);
    }

    /** Index of the child whose root frame is frameId, or -1. */
    public int indexOfFrame(int frameId) {
        // Only each child's root frame is compared, not the extra frames the child holds, and the
        // first match wins.
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getFrameId() == frameId) {
                return i;
            }
        }
        return -1;
    }
}
