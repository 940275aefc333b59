/*
 * An immutable value set once in the constructor; XGSGListAdapter shows only its title.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.XGSGFirstPage;

/** One entry of the new-share menu ({@link XGSGFirstPage}): its title and the frame it opens (0: none). */
public class XGSGListItem {
    public final String title;
    public final int frameId;

    public XGSGListItem(XGSGFirstPage page, String title, int frameId) {
        this.title = title;
        this.frameId = frameId;
    }
}
