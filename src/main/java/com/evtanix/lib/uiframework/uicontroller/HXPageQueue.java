/*
 * Finds a page's position among the queue's children and returns the root view of the shown child.
 */
package com.evtanix.lib.uiframework.uicontroller;

import android.util.SparseArray;

/**
 * A container whose children are the pages of one queue (tabs inside a frame), keyed by frame id.
 */
public class HXPageQueue extends HXPageContainer {

    /** Position of the frame in this queue, or -1. */
    public int indexOfPage(int frameId) {
        // SparseArray keeps its keys in ascending order, so the result is the frame id's rank, not
        // the order in which pages were added. If 2804 and then 2601 are added, indexOfPage(2804)
        // returns 1.
        SparseArray<HXUIController> children = getChildControllers();
        for (int i = 0; i < children.size(); i++) {
            if (children.keyAt(i) == frameId) {
                return i;
            }
        }
        return -1;
    }

    /** The view of the shown child, which may hold the queue's page. */
    public Object getCurrentChild() {
        HXUIController top = getTopController();
        return top != null ? top.getRootView() : null;
    }
}
