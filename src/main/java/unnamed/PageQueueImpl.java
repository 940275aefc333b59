/*
 * Shows one direct child of its container at a time, chosen by the frame id written as its string
 * tag, and remembers that id. The id stays -1 until some frame has been shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The page of a page-queue layout: the layout's children are the queue's pages, each tagged with
 * its frame id (android:tag="2604"); the asked frame's child is shown and the others hidden.
 */
public class PageQueueImpl implements Page, PageCallback {
    private final ViewGroup container;
    private int currentFrameId = -1;

    public PageQueueImpl(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getCurrentFrameId() {
        return currentFrameId;
    }

    /** Shows the child tagged with frameId, when there is one. */
    @Override
    public void notifyFrameId(int frameId) {
        View target = container.findViewWithTag(String.valueOf(frameId));
        // findViewWithTag searches the whole subtree, so a deeper match is rejected unless it is a
        // direct child; then neither visibility nor currentFrameId changes.
        if (target == null || target.getParent() != container) {
            return;
        }
        currentFrameId = frameId;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == target ? View.VISIBLE : View.GONE);
        }
    }
}
