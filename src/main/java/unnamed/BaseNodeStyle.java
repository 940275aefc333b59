/*
 * A default node descriptor: it carries a layout resource id set at construction and answers every
 * other descriptor query with a fixed value, so a subclass overrides only what differs.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;
import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;

/**
 * A kind of first-page node (NodeTypes lists them by node type): its layout, whose root is the node's
 * view. Kept by the list, given its event listener and added at full width; view type 1 (2 is an ad).
 */
public class BaseNodeStyle implements NodeDescriptor {
    /**
     * Zero when the no-argument constructor is used, unless a subclass assigns it.
     */
    protected int layoutId;

    public BaseNodeStyle() {
    }

    public BaseNodeStyle(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Delegates to getLayoutResId, so a subclass that overrides only that method changes both
     * answers.
     */
    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return layoutId;
    }

    /** The node type (configuration tid) a style is for; 0: one a list names by its layout alone. */
    public int getNodeType() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean shouldInflate(FirstpageNodeCreatorQs creator) {
        return true;
    }

    @Override
    public View decorateView(FirstpageNodeCreatorQs creator, View inflated, int index) {
        // By default no decorated view is returned for the inflated one.
        return null;
    }

    @Override
    public boolean needsEventListener() {
        return true;
    }

    @Override
    public boolean registerView(LinearLayout container, AbsFirstpageNodeQs node) {
        return true;
    }

    /**
     * Returns false while registerView returns true, so by default a node is registered but
     * reports no attachment of its own.
     */
    @Override
    public boolean attachView(LinearLayout container, AbsFirstpageNodeQs node) {
        return false;
    }
}
