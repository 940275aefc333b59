/*
 * NodeTypes keeps one descriptor per node type. The node list asks that descriptor which layout to
 * inflate, whether to swap the view, whether to keep the node for lifecycle calls, and whether the
 * descriptor or the list adds it to the container.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;
import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;

/** How the first page's node list shows one kind of node: its layout, its view type (2: an ad) and how it is added. */
public interface NodeDescriptor {
    int getLayoutId();

    /**
     * For some descriptors, NodeTypes also uses this value as the map key.
     */
    int getViewType();

    boolean shouldInflate(FirstpageNodeCreatorQs creator);

    /** A view to use in place of the inflated one, or null. */
    View decorateView(FirstpageNodeCreatorQs creator, View inflated, int index);

    boolean needsEventListener();

    /** Whether the list keeps the node for its lifecycle and theme calls. */
    boolean registerView(LinearLayout container, AbsFirstpageNodeQs node);

    /** Whether the descriptor added the node itself; else the list adds it at full width. */
    boolean attachView(LinearLayout container, AbsFirstpageNodeQs node);
}
