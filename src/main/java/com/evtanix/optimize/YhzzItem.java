/*
 * Mutable bean: pageId is 0 and name is null until set, and the click listener sends pageId as the
 * frame to open.
 */
package com.evtanix.optimize;

/** An entry of the transfer home's list: its name and the frame it opens. */
public class YhzzItem {
    private String name;
    private int pageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
