/*
 * A FirstPageItem that also keeps its frame id as a public field, so callers can read it without
 * going through the parent.
 */
package com.evtanix.optimize;

/** One entry of the fund menu (KFSJJFirstPage): a first-page entry whose id is the frame it opens. */
public class KFSJJItem extends FirstPageItem {
    public final int frameId;

    public KFSJJItem(Object page, String title, int frameId) {
        super(page, title, frameId);
        this.frameId = frameId;
    }
}
